/*
 * Room row for schedule_items, keyed by matchId in column id, with the text payload in data.
 */
package com.dormetec.fenteria.esports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "schedule_items")
data class EsportsScheduleItemEntity(
  @PrimaryKey @ColumnInfo(name = "id") val matchId: String,
  @ColumnInfo(name = "data") val data: String
)
