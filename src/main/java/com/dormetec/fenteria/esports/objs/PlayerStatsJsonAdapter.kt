/*
 * Converts PlayerStats to and from a JSON object with the keys player, statsByPosition and
 * statsByChampion. Reading matches each key against a fixed options table and passes the value to
 * either a Player adapter or one shared map adapter. Keys it does not recognise are skipped, and
 * keys that are absent leave their field null. Writing always emits all three names, handing null
 * fields to the delegate adapters.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
internal class PlayerStatsJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerStats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("player", "statsByPosition", "statsByChampion")

  private val nullablePlayerAdapter: JsonAdapter<Player?> = moshi.adapter(
      Player::class.java, emptySet(), "player")

  private val nullableMapOfStringStatsByChampionAdapter:
      JsonAdapter<Map<String, StatsByChampion>?>

  init {
    // One adapter built from this parameterized Map type serves both map fields, since they have
    // the same declared type.
    val type: Type = Types.newParameterizedType(Map::class.java, String::class.java,
            StatsByChampion::class.java)
    nullableMapOfStringStatsByChampionAdapter =
        moshi.adapter<Any>(type, emptySet(), "statsByPosition") as JsonAdapter<Map<String, StatsByChampion>?>
  }

  override fun fromJson(reader: JsonReader): PlayerStats {
    reader.beginObject()
    var player: Player? = null
    var statsByPosition: Map<String, StatsByChampion>? = null
    var statsByChampion: Map<String, StatsByChampion>? = null
    while (reader.hasNext()) {
      // selectName returns the key's index within options (0 to 2), or -1 when the key is not
      // listed.
      when (reader.selectName(options)) {
        0 -> player = nullablePlayerAdapter.fromJson(reader)
        1 -> statsByPosition = nullableMapOfStringStatsByChampionAdapter.fromJson(reader)
        2 -> statsByChampion = nullableMapOfStringStatsByChampionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the JSON leave their variables null, so any field of the result may be
    // null.
    return PlayerStats(player,
        statsByPosition, statsByChampion)
  }

  override fun toJson(writer: JsonWriter, value_: PlayerStats?) {
    // Only a null PlayerStats itself is rejected here; its fields may each be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("player")
    nullablePlayerAdapter.toJson(writer, value_.player)
    writer.name("statsByPosition")
    nullableMapOfStringStatsByChampionAdapter.toJson(writer, value_.statsByPosition)
    writer.name("statsByChampion")
    nullableMapOfStringStatsByChampionAdapter.toJson(writer, value_.statsByChampion)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(33) { append("GeneratedJsonAdapter(PlayerStats)") }
  }
}
