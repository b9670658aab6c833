package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
internal class PlayerStatsJsonAdapter(moshi: A_2) : k_2<PlayerStats>() {
  /**
   * Index order here must match the 0, 1 and 2 branches in the read loop.
   */
  private val options: o_2 = o_2.a("player", "statsByPosition", "statsByChampion")

  private val nullablePlayerAdapter: k_2<Player?> = moshi.b(
      Player::class.java, emptySet(), "player")

  private val nullableMapOfStringStatsByChampionAdapter:
      k_2<Map<String, StatsByChampion>?>

  init {
    val type: Type = F_2.f(Map::class.java, String::class.java,
            StatsByChampion::class.java)
    // One adapter serves both map fields, since they share the same map type.
    nullableMapOfStringStatsByChampionAdapter =
        moshi.b<Any>(type, emptySet(), "statsByPosition") as k_2<Map<String, StatsByChampion>?>
  }

  override fun a(reader: JsonReader): PlayerStats {
    reader.beginObject()
    var player: Player? = null
    var statsByPosition: Map<String, StatsByChampion>? = null
    var statsByChampion: Map<String, StatsByChampion>? = null
    while (reader.hasNext()) {
      // Names not in options come back as -1 and are skipped, so extra JSON keys are ignored; a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> player = nullablePlayerAdapter.a(reader)
        1 -> statsByPosition = nullableMapOfStringStatsByChampionAdapter.a(reader)
        2 -> statsByChampion = nullableMapOfStringStatsByChampionAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object gives all three fields null.
    return PlayerStats(player,
        statsByPosition, statsByChampion)
  }

  override fun f(writer: t_2, value_: PlayerStats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("player")
    nullablePlayerAdapter.f(writer, value_.player)
    writer.i("statsByPosition")
    nullableMapOfStringStatsByChampionAdapter.f(writer, value_.statsByPosition)
    writer.i("statsByChampion")
    nullableMapOfStringStatsByChampionAdapter.f(writer, value_.statsByChampion)
    writer.g()
  }

  override fun toString(): String {
    return buildString(33) { append("GeneratedJsonAdapter(PlayerStats)") }
  }
}
