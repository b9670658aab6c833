/*
 * Converts MatchDetail.Event objects to and from JSON with Moshi, handing each property to a child
 * adapter built once from the Moshi instance passed in. fromJson matches the object's names
 * against a fixed option list and stores each value in a local. It also records in a bit mask
 * which of the twenty optional properties appeared, while type and timestamp must be present and
 * non-null. If every optional property was seen, it calls the primary constructor; otherwise it
 * calls a reflected defaults constructor that is looked up once and cached in constructorRef.
 * toJson writes all twenty-two properties in the same order as the option list.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MatchDetail_EventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchDetail.Event>() {
  /**
   * Holds the reflected constructor that takes default-parameter flags, and stays null until the
   * first fromJson call that lacks an optional property. It is volatile so a lookup made by one
   * thread is visible to others; two concurrent first calls may each perform the lookup, which
   * only repeats it.
   */
  @Volatile
  private var constructorRef: Constructor<MatchDetail.Event>? = null

  /**
   * selectName returns the position of a name in this list, so the when branches and mask bits in
   * fromJson depend on this exact order: moving or inserting a name shifts every later index and
   * bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "timestamp", "ascendedType",
      "assistingParticipantIds", "buildingType", "creatorId", "itemAfter", "itemBefore", "itemId",
      "killerId", "laneType", "levelUpType", "monsterSubType", "monsterType", "participantId",
      "pointCaptured", "position", "skillSlot", "teamId", "towerType", "victimId", "wardType")

  /**
   * Child adapters are created once per adapter instance, one per distinct type. type and
   * timestamp each get their own adapter, while the nullable adapters are shared by every property
   * of their type.
   */
  private val eventTypeAdapter: JsonAdapter<EventType> =
      moshi.adapter(EventType::class.java, emptySet(), "type")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")

  /**
   * Reused for all nine String? properties, from ascendedType through wardType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ascendedType")

  /**
   * Built for List with boxed Integer elements, because a generic list cannot hold primitive ints.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
          emptySet(), "assistingParticipantIds")

  /**
   * Reused for all nine Int? properties, such as creatorId, itemId, killerId and victimId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "creatorId")

  private val nullablePositionAdapter: JsonAdapter<MatchDetail.Position?> =
      moshi.adapter(MatchDetail.Position::class.java, emptySet(), "position")

  /**
   * Reads one JSON object. Unknown names are skipped, and a repeated name keeps its last value. It
   * fails through Util.unexpectedNull or Util.missingProperty when type or timestamp is null or
   * absent.
   */
  override fun fromJson(reader: JsonReader): MatchDetail.Event {
    // A null local means the name has not been read yet; for the two required properties that null
    // is checked after the loop.
    var type: EventType? = null
    var timestamp: Long? = null
    var ascendedType: String? = null
    var assistingParticipantIds: List<Int>? = null
    var buildingType: String? = null
    var creatorId: Int? = null
    var itemAfter: Int? = null
    var itemBefore: Int? = null
    var itemId: Int? = null
    var killerId: Int? = null
    var laneType: String? = null
    var levelUpType: String? = null
    var monsterSubType: String? = null
    var monsterType: String? = null
    var participantId: Int? = null
    var pointCaptured: String? = null
    var position: MatchDetail.Position? = null
    var skillSlot: Int? = null
    var teamId: Int? = null
    var towerType: String? = null
    var victimId: Int? = null
    var wardType: String? = null
    // Each optional property that was read clears its bit; set bits take the constructor default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = eventTypeAdapter.fromJson(reader)
          // An explicit JSON null for type is rejected here, while an absent type is caught only
          // after the loop by missingProperty.
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader)
          if (timestamp == null) {
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
          }
        }
        2 -> {
          ascendedType = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null is passed to
          // the constructor rather than replaced by the default. For example, reading only
          // ascendedType turns mask0 from -1 into 0xFFFFFFFB.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          assistingParticipantIds = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          buildingType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          creatorId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          itemAfter = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          itemBefore = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          itemId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          killerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          laneType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          levelUpType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          monsterSubType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          monsterType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          participantId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          pointCaptured = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          position = nullablePositionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          skillSlot = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          teamId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          towerType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          victimId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          wardType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name alone would leave its value as the next token, so the value is
          // skipped too, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all twenty optional names clears bits 2 through 21 of -1. Bits 0 and 1 belong to
    // type and timestamp and are never cleared, and bits 22 to 31 map to no property, which leaves
    // 0xFFC00003. Any other value means at least one optional name was absent.
    if (mask0 == 0xffc00003.toInt()) {
      // All optional properties were present, so the primary constructor can be used.
      return MatchDetail.Event(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          ascendedType = ascendedType,
          assistingParticipantIds = assistingParticipantIds,
          buildingType = buildingType,
          creatorId = creatorId,
          itemAfter = itemAfter,
          itemBefore = itemBefore,
          itemId = itemId,
          killerId = killerId,
          laneType = laneType,
          levelUpType = levelUpType,
          monsterSubType = monsterSubType,
          monsterType = monsterType,
          participantId = participantId,
          pointCaptured = pointCaptured,
          position = position,
          skillSlot = skillSlot,
          teamId = teamId,
          towerType = towerType,
          victimId = victimId,
          wardType = wardType
      )
    } else {
      // Some properties are missing; use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<MatchDetail.Event> = this.constructorRef
          ?: MatchDetail.Event::class.java.getDeclaredConstructor(EventType::class.java,
              Long::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              String::class.java, MatchDetail.Position::class.java, Int::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the parameter types given to getDeclaredConstructor. Next comes mask0,
      // whose set bits tell the constructor which optional parameters to replace with their
      // defaults, and then null fills the DefaultConstructorMarker slot. type and timestamp are
      // still checked first, so a missing one throws before newInstance runs.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          ascendedType,
          assistingParticipantIds,
          buildingType,
          creatorId,
          itemAfter,
          itemBefore,
          itemId,
          killerId,
          laneType,
          levelUpType,
          monsterSubType,
          monsterType,
          participantId,
          pointCaptured,
          position,
          skillSlot,
          teamId,
          towerType,
          victimId,
          wardType,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, null or not, in option-list order; whether a null value still emits its
   * name depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: MatchDetail.Event?) {
    // A null Event is rejected here; wrapping this adapter with nullSafe() writes JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    eventTypeAdapter.toJson(writer, value.type)

    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)

    writer.name("ascendedType")
    nullableStringAdapter.toJson(writer, value.ascendedType)

    writer.name("assistingParticipantIds")
    nullableListOfIntAdapter.toJson(writer, value.assistingParticipantIds)

    writer.name("buildingType")
    nullableStringAdapter.toJson(writer, value.buildingType)

    writer.name("creatorId")
    nullableIntAdapter.toJson(writer, value.creatorId)

    writer.name("itemAfter")
    nullableIntAdapter.toJson(writer, value.itemAfter)

    writer.name("itemBefore")
    nullableIntAdapter.toJson(writer, value.itemBefore)

    writer.name("itemId")
    nullableIntAdapter.toJson(writer, value.itemId)

    writer.name("killerId")
    nullableIntAdapter.toJson(writer, value.killerId)

    writer.name("laneType")
    nullableStringAdapter.toJson(writer, value.laneType)

    writer.name("levelUpType")
    nullableStringAdapter.toJson(writer, value.levelUpType)

    writer.name("monsterSubType")
    nullableStringAdapter.toJson(writer, value.monsterSubType)

    writer.name("monsterType")
    nullableStringAdapter.toJson(writer, value.monsterType)

    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)

    writer.name("pointCaptured")
    nullableStringAdapter.toJson(writer, value.pointCaptured)

    writer.name("position")
    nullablePositionAdapter.toJson(writer, value.position)

    writer.name("skillSlot")
    nullableIntAdapter.toJson(writer, value.skillSlot)

    writer.name("teamId")
    nullableIntAdapter.toJson(writer, value.teamId)

    writer.name("towerType")
    nullableStringAdapter.toJson(writer, value.towerType)

    writer.name("victimId")
    nullableIntAdapter.toJson(writer, value.victimId)

    writer.name("wardType")
    nullableStringAdapter.toJson(writer, value.wardType)

    writer.endObject()
  }

  /**
   * Capacity 39 matches the result exactly: 21 characters before the type name, 17 for
   * MatchDetail.Event and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("MatchDetail.Event").append(')')
  }
}
