/*
 * Converts CustomGameInfo.CustomMatchData to and from JSON with Moshi, using per-type adapters
 * that are looked up once at construction. fromJson gathers keys in any order into local nullable
 * variables and skips unknown keys. It then checks the four required properties and builds the
 * object with the primary constructor, or by reflection through the Kotlin default-argument
 * constructor when some defaulted keys were absent. toJson writes all eleven properties in a fixed
 * order, and the cached constructor is the only field that changes after construction.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class CustomGameInfo_CustomMatchDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomGameInfo.CustomMatchData>() {
  /**
   * selectName returns the index of a key in this list, gameId 0 through myTeam 10, and the when
   * branches in fromJson match on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gameId",
      "gameCreation",
      "gameDuration",
      "queueId",
      "mapId",
      "seasonId",
      "gameVersion",
      "gameMode",
      "gameType",
      "myStats",
      "myTeam")

  /**
   * Boxed adapter, so gameId may be absent or JSON null and simply stays null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "gameId")

  private val longAdapter: JsonAdapter<kotlin.Long> =
      moshi.adapter(Long::class.java, emptySet(),
      "gameCreation")

  /**
   * Shared by the required gameDuration, queueId and mapId.
   */
  private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(Int::class.java,
      emptySet(), "gameDuration")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "seasonId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gameVersion")

  private val nullableGameModeAdapter: JsonAdapter<GameMode?> = moshi.adapter(GameMode::class.java,
      emptySet(), "gameMode")

  private val nullableGameTypeAdapter: JsonAdapter<GameType?> = moshi.adapter(GameType::class.java,
      emptySet(), "gameType")

  private val nullableCustomStatsAdapter: JsonAdapter<CustomGameInfo.CustomStats?> =
      moshi.adapter(CustomGameInfo.CustomStats::class.java, emptySet(), "myStats")

  private val nullableCustomTeamStatsAdapter: JsonAdapter<CustomGameInfo.CustomTeamStats?> =
      moshi.adapter(CustomGameInfo.CustomTeamStats::class.java, emptySet(), "myTeam")

  /**
   * Set on the first decode that needs the default-argument constructor, so later decodes skip the
   * reflective lookup; volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CustomGameInfo.CustomMatchData>? = null

  /**
   * 52 is the exact length of the result: 21 prefix characters, 30 characters of type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CustomGameInfo.CustomMatchData").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomGameInfo.CustomMatchData {
    var gameId: Long? = null
    var gameCreation: Long? = null
    var gameDuration: Int? = null
    var queueId: Int? = null
    var mapId: Int? = null
    var seasonId: Int? = null
    var gameVersion: String? = null
    var gameMode: GameMode? = null
    var gameType: GameType? = null
    var myStats: CustomGameInfo.CustomStats? = null
    var myTeam: CustomGameInfo.CustomTeamStats? = null
    // Starts with every bit set; reading gameVersion, gameMode or gameType clears bit 6, 7 or 8,
    // their parameter positions in the constructor, and a bit still set tells the default-argument
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, and its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> gameId = nullableLongAdapter.fromJson(reader)
        // A required key given as JSON null fails here; a key that never appears is caught after
        // the loop by missingProperty.
        1 -> gameCreation = longAdapter.fromJson(reader) ?: throw unexpectedNull("gameCreation",
            "gameCreation", reader)
        2 -> gameDuration = intAdapter.fromJson(reader) ?: throw unexpectedNull("gameDuration",
            "gameDuration", reader)
        3 -> queueId = intAdapter.fromJson(reader) ?: throw unexpectedNull("queueId", "queueId",
            reader)
        4 -> mapId = intAdapter.fromJson(reader) ?: throw unexpectedNull("mapId", "mapId", reader)
        5 -> seasonId = nullableIntAdapter.fromJson(reader)
        6 -> {
          gameVersion = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit JSON null is
          // passed on instead of the constructor's default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          gameMode = nullableGameModeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          gameType = nullableGameTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        // myStats and myTeam have no mask bit, so a missing key and a JSON null both end up as
        // null.
        9 -> myStats = nullableCustomStatsAdapter.fromJson(reader)
        10 -> myTeam = nullableCustomTeamStatsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe3f is every bit set except 6, 7 and 8, so it matches only when gameVersion, gameMode
    // and gameType were all read; with only gameMode missing, mask0 is 0xfffffebf and the else
    // branch runs.
    if (mask0 == 0xfffffe3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CustomGameInfo.CustomMatchData(
          gameId = gameId,
          gameCreation = gameCreation ?: throw missingProperty("gameCreation", "gameCreation",
              reader),
          gameDuration = gameDuration ?: throw missingProperty("gameDuration", "gameDuration",
              reader),
          queueId = queueId ?: throw missingProperty("queueId", "queueId", reader),
          mapId = mapId ?: throw missingProperty("mapId", "mapId", reader),
          seasonId = seasonId,
          gameVersion = gameVersion,
          gameMode = gameMode,
          gameType = gameType,
          myStats = myStats,
          myTeam = myTeam
      )
    } else {
      // Some parameters with defaults are missing, so use the synthetic constructor with the mask argument
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CustomGameInfo.CustomMatchData> =
          this.constructorRef ?: CustomGameInfo.CustomMatchData::class.java.getDeclaredConstructor(
          Long::class.javaObjectType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaObjectType,
          String::class.java, GameMode::class.java, GameType::class.java,
          CustomGameInfo.CustomStats::class.java, CustomGameInfo.CustomTeamStats::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // mask0 is passed after the eleven properties, and null fills the marker parameter that only
      // sets this constructor's signature apart.
      return localConstructor.newInstance(
          gameId,
          gameCreation ?: throw missingProperty("gameCreation", "gameCreation", reader),
          gameDuration ?: throw missingProperty("gameDuration", "gameDuration", reader),
          queueId ?: throw missingProperty("queueId", "queueId", reader),
          mapId ?: throw missingProperty("mapId", "mapId", reader),
          seasonId,
          gameVersion,
          gameMode,
          gameType,
          myStats,
          myTeam,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomGameInfo.CustomMatchData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null values also go through the nullable adapters; whether their names appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("gameId")
    nullableLongAdapter.toJson(writer, value_.gameId)
    writer.name("gameCreation")
    longAdapter.toJson(writer, value_.gameCreation)
    writer.name("gameDuration")
    intAdapter.toJson(writer, value_.gameDuration)
    writer.name("queueId")
    intAdapter.toJson(writer, value_.queueId)
    writer.name("mapId")
    intAdapter.toJson(writer, value_.mapId)
    writer.name("seasonId")
    nullableIntAdapter.toJson(writer, value_.seasonId)
    writer.name("gameVersion")
    nullableStringAdapter.toJson(writer, value_.gameVersion)
    writer.name("gameMode")
    nullableGameModeAdapter.toJson(writer, value_.gameMode)
    writer.name("gameType")
    nullableGameTypeAdapter.toJson(writer, value_.gameType)
    writer.name("myStats")
    nullableCustomStatsAdapter.toJson(writer, value_.myStats)
    writer.name("myTeam")
    nullableCustomTeamStatsAdapter.toJson(writer, value_.myTeam)
    writer.endObject()
  }
}
