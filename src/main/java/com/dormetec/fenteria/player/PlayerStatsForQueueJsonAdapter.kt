/*
 * Reads and writes PlayerStatsForQueue as a JSON object with five keys, taking each field's
 * adapter from the Moshi instance once at construction. fromJson fills nullable locals as the keys
 * arrive in any order and skips unknown keys. It builds the object only if every key was seen.
 * toJson always writes all five keys in a fixed order. queueId has no adapter of its own and is
 * converted by the Int adapter obtained for year.
 */
package com.dormetec.fenteria.player

import com.dormetec.fenteria.esports.objs.PlayerStats
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayerStatsForQueueJsonAdapter(
    moshi: Moshi
  ) : JsonAdapter<PlayerStatsForQueue>() {
  /**
   * Each name's position is the index selectName returns, which matches branches 0 to 4 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "year", "queueId", "seasonId", "playerStats")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val yearAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "year")

  private val seasonIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "seasonId")

  private val playerStatsAdapter: JsonAdapter<PlayerStats> = moshi.adapter(PlayerStats::class.java, emptySet(),
      "playerStats")

  override fun fromJson(reader: JsonReader) : PlayerStatsForQueue {
    reader.beginObject()
    var id: String? = null
    var year: Int? = null
    var queueId: Int? = null
    var seasonId: Long? = null
    var playerStats: PlayerStats? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The name and value of an unknown key are consumed together, so the reader stays
          // positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        // A key present with a JSON null throws at once, while a repeated key simply overwrites
        // the earlier value.
        0 -> id = idAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> year = yearAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("year", "year", reader)
        2 -> queueId = yearAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("queueId", "queueId", reader)
        3 -> seasonId = seasonIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("seasonId", "seasonId", reader)
        4 -> playerStats = playerStatsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("playerStats", "playerStats", reader)
      }
    }
    reader.endObject()
    // The checks run in constructor argument order, so a body lacking both year and seasonId
    // reports year as the missing property.
    return PlayerStatsForQueue(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        year = year ?: throw Util.missingProperty("year", "year", reader),
        queueId = queueId ?: throw Util.missingProperty("queueId", "queueId", reader),
        seasonId = seasonId ?: throw Util.missingProperty("seasonId", "seasonId", reader),
        playerStats = playerStats ?: throw Util.missingProperty("playerStats", "playerStats", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PlayerStatsForQueue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("year")
    yearAdapter.toJson(writer, value.year)
    writer.name("queueId")
    yearAdapter.toJson(writer, value.queueId)
    writer.name("seasonId")
    seasonIdAdapter.toJson(writer, value.seasonId)
    writer.name("playerStats")
    playerStatsAdapter.toJson(writer, value.playerStats)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PlayerStatsForQueue").append(')')
  }
}
