/*
 * Reads and writes PlayerStatsForQueueEntry as a JSON object with the keys "stats" and
 * "modifiedTs". Each value goes through an adapter that is looked up once from the Moshi instance
 * at construction. Reading accepts the keys in any order and skips unknown ones, but both keys
 * must be present and non-null.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class PlayerStatsForQueueEntryJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerStatsForQueueEntry>() {
    /**
     * selectName returns a name's index in this list, so this order decides which branch below
     * handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stats", "modifiedTs")
    private val statsAdapter: JsonAdapter<PlayerStatsForQueue> = moshi.adapter(PlayerStatsForQueue::class.java, emptySet(), "stats")
    /**
     * Moshi has no built-in Date adapter, so construction fails unless one is registered for Date.
     */
    private val modifiedTsAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "modifiedTs")

    override fun fromJson(reader: JsonReader): PlayerStatsForQueueEntry {
        reader.beginObject()
        var stats: PlayerStatsForQueue? = null
        var modifiedTs: Date? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, while a JSON null throws instead of
                // leaving the field unset.
                0 -> stats = statsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats", "stats", reader)
                1 -> modifiedTs = modifiedTsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedTs", "modifiedTs", reader)
            }
        }
        reader.endObject()

        return PlayerStatsForQueueEntry(
            stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
            modifiedTs = modifiedTs ?: throw Util.missingProperty("modifiedTs", "modifiedTs", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayerStatsForQueueEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stats")
        statsAdapter.toJson(writer, value.stats)
        writer.name("modifiedTs")
        modifiedTsAdapter.toJson(writer, value.modifiedTs)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PlayerStatsForQueueEntry").append(')')
    }

}
