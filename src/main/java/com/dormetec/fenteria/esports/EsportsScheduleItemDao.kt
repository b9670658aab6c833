package com.dormetec.fenteria.esports

/**
 * The schedule_items table; EsportsScheduleItemDao_Impl carries the queries.
 */
interface EsportsScheduleItemDao {
    suspend fun getById(id: String): List<EsportsScheduleItemEntity>

    suspend fun replaceAll(schedule: List<EsportsScheduleItemEntity>)
}
