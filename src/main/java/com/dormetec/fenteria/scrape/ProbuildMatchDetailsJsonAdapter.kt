package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2

/**
 * Reads and writes ProbuildMatchDetails. It follows the same pattern as ProPlayerJsonAdapter, with
 * one shared adapter per value type.
 */
public class ProbuildMatchDetailsJsonAdapter(
  moshi: A_2,
) : k_2<ProbuildMatchDetails>() {
  /**
   * The positions 0 to 20 here must match the when branches in a. Adding or moving a name shifts
   * every later index.
   */
  private val options: o_2 = o_2.a("assists",
      "itemOrder", "championId", "deaths", "gameDuration", "gameId", "gold",
      "id", "items", "kills", "role", "opponentChampion", "patch",
      "region", "perks", "skillOrder", "sums", "ts", "win", "player", "matchV5Id")

  /**
   * javaObjectType gives the boxed Integer rather than primitive int, so a null Int can be held.
   * The Long and Boolean adapters do the same.
   */
  private val nullableIntAdapter: k_2<Int?> = moshi.b(Int::class.javaObjectType, emptySet(),
      "assists")

  private val nullableListOfPurchaseEventAdapter: k_2<List<PurchaseEvent>?> = moshi.b(F_2.f(List::class.java, PurchaseEvent::class.java), emptySet(), "itemOrder")

  private val nullableLongAdapter: k_2<Long?> = moshi.b(Long::class.javaObjectType, emptySet(),
      "gameDuration")

  private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet(),
      "id")

  private val nullableListOfIntAdapter: k_2<List<Int>?> = moshi.b(F_2.f(List::class.java, Int::class.javaObjectType), emptySet(), "items")

  private val nullableBooleanAdapter: k_2<Boolean?> = moshi.b(Boolean::class.javaObjectType, emptySet(),
      "win")

  /**
   * The nested player object is handled by a ProPlayer adapter, so its rules apply inside.
   */
  private val nullableProPlayerAdapter: k_2<ProPlayer?> = moshi.b(ProPlayer::class.java, emptySet(), "player")

  @Suppress("DEPRECATION")
  public override fun a(reader: JsonReader): ProbuildMatchDetails {
    reader.c()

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

    while (reader.o()) {
      // Fields share adapters by type. For example, index 2 (championId) and index 10 (role) both
      // use the Int adapter. A repeated key overwrites the earlier value.
      when (reader.M(options)) {
        -1 -> {
          reader.O()
          reader.P()
        }
        0 -> assists = nullableIntAdapter.a(reader)
        1 -> itemOrder = nullableListOfPurchaseEventAdapter.a(reader)
        2 -> championId = nullableIntAdapter.a(reader)
        3 -> deaths = nullableIntAdapter.a(reader)
        4 -> gameDuration = nullableLongAdapter.a(reader)
        5 -> gameId = nullableLongAdapter.a(reader)
        6 -> gold = nullableLongAdapter.a(reader)
        7 -> id = nullableStringAdapter.a(reader)
        8 -> items = nullableListOfIntAdapter.a(reader)
        9 -> kills = nullableIntAdapter.a(reader)
        10 -> role = nullableIntAdapter.a(reader)
        11 -> opponentChampion = nullableIntAdapter.a(reader)
        12 -> patch = nullableStringAdapter.a(reader)
        13 -> region = nullableStringAdapter.a(reader)
        14 -> perks = nullableListOfIntAdapter.a(reader)
        15 -> skillOrder = nullableListOfIntAdapter.a(reader)
        16 -> sums = nullableListOfIntAdapter.a(reader)
        17 -> ts = nullableLongAdapter.a(reader)
        18 -> win = nullableBooleanAdapter.a(reader)
        19 -> player = nullableProPlayerAdapter.a(reader)
        20 -> matchV5Id = nullableStringAdapter.a(reader)
      }
    }

    reader.h()
    // A field whose key never appeared is passed as null.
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
  public override fun f(writer: t_2, value: ProbuildMatchDetails?) {
    // A null value throws instead of writing anything.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as options, one per property.
    writer.c()
    writer.i("assists")
    nullableIntAdapter.f(writer, value.assists)

    writer.i("itemOrder")
    nullableListOfPurchaseEventAdapter.f(writer, value.itemOrder)

    writer.i("championId")
    nullableIntAdapter.f(writer, value.championId)

    writer.i("deaths")
    nullableIntAdapter.f(writer, value.deaths)

    writer.i("gameDuration")
    nullableLongAdapter.f(writer, value.gameDuration)

    writer.i("gameId")
    nullableLongAdapter.f(writer, value.gameId)

    writer.i("gold")
    nullableLongAdapter.f(writer, value.gold)

    writer.i("id")
    nullableStringAdapter.f(writer, value.id)

    writer.i("items")
    nullableListOfIntAdapter.f(writer, value.items)

    writer.i("kills")
    nullableIntAdapter.f(writer, value.kills)

    writer.i("role")
    nullableIntAdapter.f(writer, value.role)

    writer.i("opponentChampion")
    nullableIntAdapter.f(writer, value.opponentChampion)

    writer.i("patch")
    nullableStringAdapter.f(writer, value.patch)

    writer.i("region")
    nullableStringAdapter.f(writer, value.region)

    writer.i("perks")
    nullableListOfIntAdapter.f(writer, value.perks)

    writer.i("skillOrder")
    nullableListOfIntAdapter.f(writer, value.skillOrder)

    writer.i("sums")
    nullableListOfIntAdapter.f(writer, value.sums)

    writer.i("ts")
    nullableLongAdapter.f(writer, value.ts)

    writer.i("win")
    nullableBooleanAdapter.f(writer, value.win)

    writer.i("player")
    nullableProPlayerAdapter.f(writer, value.player)

    writer.i("matchV5Id")
    nullableStringAdapter.f(writer, value.matchV5Id)

    writer.g()
  }

  /**
   * Capacity 42 is the exact length: "GeneratedJsonAdapter(" is 21, "ProbuildMatchDetails" is 20,
   * and ")" is 1.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProbuildMatchDetails").append(')')
  }
}
