/*
 * Converts GameExtra to and from JSON with Moshi, one object key per property. The constructor
 * resolves one delegate adapter per property once, and fromJson and toJson reuse them. fromJson
 * walks the object's keys, maps each one to an index through options and hands its value to the
 * matching delegate. toJson writes the six keys in a fixed order. Every property is nullable, so
 * no key is required.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GameExtraJsonAdapter(moshi: Moshi) : JsonAdapter<GameExtra>() {
  /**
   * selectName returns a key's position in this list (vod is 0, players is 5) or -1 for any other
   * name. The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vod", "mh", "qq", "lp", "fake", "players")

  private val nullableVodDataAdapter: JsonAdapter<VodData?> = moshi.adapter(VodData::class.java, emptySet(), "vod")

  private val nullableMatchHistoryInfoAdapter: JsonAdapter<MatchRef.MatchHistoryInfo?> = moshi.adapter(MatchRef.MatchHistoryInfo::class.java, emptySet(), "mh")

  private val nullableQqMatchRefAdapter: JsonAdapter<MatchRef.QqMatchRef?> = moshi.adapter(MatchRef.QqMatchRef::class.java, emptySet(), "qq")

  private val nullableLpMatchHistoryInfoAdapter: JsonAdapter<MatchRef.LpMatchHistoryInfo?> = moshi.adapter(MatchRef.LpMatchHistoryInfo::class.java, emptySet(), "lp")

  private val nullableFakeMatchHistoryInfoAdapter: JsonAdapter<MatchRef.FakeMatchHistoryInfo?> = moshi.adapter(MatchRef.FakeMatchHistoryInfo::class.java, emptySet(), "fake")

  /**
   * A plain List class would lose its element type, so the parameterized type lets Moshi find an
   * adapter for the GameEventPlayerSelector items.
   */
  private val nullableListOfGameEventPlayerSelectorAdapter: JsonAdapter<List<GameEventPlayerSelector>?> = moshi.adapter(Types.newParameterizedType(List::class.java, GameEventPlayerSelector::class.java), emptySet(), "players")

  override fun fromJson(reader: JsonReader): GameExtra {
    // Keys absent from the input leave these at null, and a repeated key overwrites the earlier
    // value.
    var vod: VodData? = null
    var mh: MatchRef.MatchHistoryInfo? = null
    var qq: MatchRef.QqMatchRef? = null
    var lp: MatchRef.LpMatchHistoryInfo? = null
    var `fake`: MatchRef.FakeMatchHistoryInfo? = null
    var players: List<GameEventPlayerSelector>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vod = nullableVodDataAdapter.fromJson(reader)
        }
        1 -> {
          mh = nullableMatchHistoryInfoAdapter.fromJson(reader)
        }
        2 -> {
          qq = nullableQqMatchRefAdapter.fromJson(reader)
        }
        3 -> {
          lp = nullableLpMatchHistoryInfoAdapter.fromJson(reader)
        }
        4 -> {
          `fake` = nullableFakeMatchHistoryInfoAdapter.fromJson(reader)
        }
        5 -> {
          players = nullableListOfGameEventPlayerSelectorAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys are consumed and dropped rather than failing the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GameExtra(
        vod = vod,
        mh = mh,
        qq = qq,
        lp = lp,
        fake = `fake`,
        players = players)
  }

  override fun toJson(writer: JsonWriter, value: GameExtra?) {
    if (value == null) {
      // Callers that may pass null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All six names are written each time. Whether a null value shows up as an explicit JSON null
    // is decided by the writer's serializeNulls setting.
    writer.name("vod")
    nullableVodDataAdapter.toJson(writer, value.vod)
    writer.name("mh")
    nullableMatchHistoryInfoAdapter.toJson(writer, value.mh)
    writer.name("qq")
    nullableQqMatchRefAdapter.toJson(writer, value.qq)
    writer.name("lp")
    nullableLpMatchHistoryInfoAdapter.toJson(writer, value.lp)
    writer.name("fake")
    nullableFakeMatchHistoryInfoAdapter.toJson(writer, value.`fake`)
    writer.name("players")
    nullableListOfGameEventPlayerSelectorAdapter.toJson(writer, value.players)
    writer.endObject()
  }

  /**
   * The capacity 31 is the exact length of GeneratedJsonAdapter(GameExtra): 21 characters of
   * prefix, 9 of class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("GameExtra")
      append(')')
    }
}
