/*
 * Converts a single match record between JSON and ProbuildMatchDetails, covering twenty-one
 * optional fields of strings, numbers, a boolean, integer lists, a list of PurchaseEvent and a
 * nested ProPlayer. Each value type gets one adapter from the Moshi instance at construction, and
 * fields of the same type share it. fromJson matches keys against a fixed name table and stores
 * each value in a local before building the record, and toJson writes the keys back in the same
 * table order. Nested player and purchase objects go to the adapters Moshi resolves for those
 * types.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

public class ProbuildMatchDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProbuildMatchDetails>() {
  /**
   * Index i in this table pairs with branch i in fromJson, for example "ts" at 17 and "matchV5Id"
   * at 20, so inserting a name shifts every later index; any change here must be mirrored in the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assists",
      "itemOrder", "championId", "deaths", "gameDuration", "gameId", "gold",
      "id", "items", "kills", "role", "opponentChampion", "patch",
      "region", "perks", "skillOrder", "sums", "ts", "win", "player", "matchV5Id")

  /**
   * Shared by assists, championId, deaths, kills, role and opponentChampion; the label only
   * identifies the lookup.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "assists")

  /**
   * Element conversion uses whatever adapter this Moshi instance resolves for PurchaseEvent.
   */
  private val nullableListOfPurchaseEventAdapter: JsonAdapter<List<PurchaseEvent>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseEvent::class.java), emptySet(), "itemOrder")

  /**
   * Shared by gameDuration, gameId, gold and ts.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "gameDuration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by the four integer lists items, perks, skillOrder and sums.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "items")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "win")

  /**
   * Nested player objects go through whichever adapter this Moshi instance resolves for ProPlayer.
   */
  private val nullableProPlayerAdapter: JsonAdapter<ProPlayer?> = moshi.adapter(ProPlayer::class.java, emptySet(), "player")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): ProbuildMatchDetails {
    reader.beginObject()

    var assists: Int? = null
    var itemOrder: List<PurchaseEvent>? = null
    var championId: Int? = null
    var deaths: Int? = null
    var gameDuration: Long? = null
    var gameId: Long? = null
    var gold: Long? = null
    var id: String? = null
    var items: List<Int>? = null
    var kills: Int? = null
    var role: Int? = null
    var opponentChampion: Int? = null
    var patch: String? = null
    var region: String? = null
    var perks: List<Int>? = null
    var skillOrder: List<Int>? = null
    var sums: List<Int>? = null
    var ts: Long? = null
    var win: Boolean? = null
    var player: ProPlayer? = null
    var matchV5Id: String? = null

    // Keys may arrive in any order; unmatched keys are skipped, a repeated key keeps its last
    // value and an absent key stays null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume an unmatched name, so the name is skipped first and then
          // its whole value, including any nested object or array.
          reader.skipName()
          reader.skipValue()
        }
        0 -> assists = nullableIntAdapter.fromJson(reader)
        1 -> itemOrder = nullableListOfPurchaseEventAdapter.fromJson(reader)
        2 -> championId = nullableIntAdapter.fromJson(reader)
        3 -> deaths = nullableIntAdapter.fromJson(reader)
        4 -> gameDuration = nullableLongAdapter.fromJson(reader)
        5 -> gameId = nullableLongAdapter.fromJson(reader)
        6 -> gold = nullableLongAdapter.fromJson(reader)
        7 -> id = nullableStringAdapter.fromJson(reader)
        8 -> items = nullableListOfIntAdapter.fromJson(reader)
        9 -> kills = nullableIntAdapter.fromJson(reader)
        10 -> role = nullableIntAdapter.fromJson(reader)
        11 -> opponentChampion = nullableIntAdapter.fromJson(reader)
        12 -> patch = nullableStringAdapter.fromJson(reader)
        13 -> region = nullableStringAdapter.fromJson(reader)
        14 -> perks = nullableListOfIntAdapter.fromJson(reader)
        15 -> skillOrder = nullableListOfIntAdapter.fromJson(reader)
        16 -> sums = nullableListOfIntAdapter.fromJson(reader)
        17 -> ts = nullableLongAdapter.fromJson(reader)
        18 -> win = nullableBooleanAdapter.fromJson(reader)
        19 -> player = nullableProPlayerAdapter.fromJson(reader)
        20 -> matchV5Id = nullableStringAdapter.fromJson(reader)
      }
    }

    // The loop only ends once hasNext is false, so every member has been read before the object is
    // closed.
    reader.endObject()
    return ProbuildMatchDetails(
        assists = assists,
        itemOrder = itemOrder,
        championId = championId,
        deaths = deaths,
        gameDuration = gameDuration,
        gameId = gameId,
        gold = gold,
        id = id,
        items = items,
        kills = kills,
        role = role,
        opponentChampion = opponentChampion,
        patch = patch,
        region = region,
        perks = perks,
        skillOrder = skillOrder,
        sums = sums,
        ts = ts,
        win = win,
        player = player,
        matchV5Id = matchV5Id
    )
  }

  @Suppress("DEPRECATION")
  public override fun toJson(writer: JsonWriter, value: ProbuildMatchDetails?) {
    // A null record is rejected instead of being written as JSON null; callers that need null
    // output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All twenty-one keys are written in table order; whether null fields come out as null or are
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("assists")
    nullableIntAdapter.toJson(writer, value.assists)

    writer.name("itemOrder")
    nullableListOfPurchaseEventAdapter.toJson(writer, value.itemOrder)

    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)

    writer.name("deaths")
    nullableIntAdapter.toJson(writer, value.deaths)

    writer.name("gameDuration")
    nullableLongAdapter.toJson(writer, value.gameDuration)

    writer.name("gameId")
    nullableLongAdapter.toJson(writer, value.gameId)

    writer.name("gold")
    nullableLongAdapter.toJson(writer, value.gold)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)

    writer.name("items")
    nullableListOfIntAdapter.toJson(writer, value.items)

    writer.name("kills")
    nullableIntAdapter.toJson(writer, value.kills)

    writer.name("role")
    nullableIntAdapter.toJson(writer, value.role)

    writer.name("opponentChampion")
    nullableIntAdapter.toJson(writer, value.opponentChampion)

    writer.name("patch")
    nullableStringAdapter.toJson(writer, value.patch)

    writer.name("region")
    nullableStringAdapter.toJson(writer, value.region)

    writer.name("perks")
    nullableListOfIntAdapter.toJson(writer, value.perks)

    writer.name("skillOrder")
    nullableListOfIntAdapter.toJson(writer, value.skillOrder)

    writer.name("sums")
    nullableListOfIntAdapter.toJson(writer, value.sums)

    writer.name("ts")
    nullableLongAdapter.toJson(writer, value.ts)

    writer.name("win")
    nullableBooleanAdapter.toJson(writer, value.win)

    writer.name("player")
    nullableProPlayerAdapter.toJson(writer, value.player)

    writer.name("matchV5Id")
    nullableStringAdapter.toJson(writer, value.matchV5Id)

    writer.endObject()
  }

  /**
   * The capacity 42 equals the result length: 21 for the prefix, 20 for "ProbuildMatchDetails" and
   * one parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProbuildMatchDetails").append(')')
  }
}
