package com.dormetec.fenteria.esports

/**
 * Declares no members, so implementing it requires no code.
 */
interface EsportsScheduleItemDao {

}
