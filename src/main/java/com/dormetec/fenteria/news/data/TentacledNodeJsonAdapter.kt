/*
 * Converts TentacledNode to and from a JSON object with eight named members, passing each member's
 * value to an adapter obtained from the supplied Moshi. fromJson matches names against options by
 * index, keeps each value in a local and clears that index's bit in mask0. It then builds the node
 * through the ordinary constructor when all eight names were seen, or otherwise through a defaults
 * constructor found by reflection that receives mask0. toJson writes the same eight names in the
 * same order, and the cached constructor is the only state kept between calls.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [JsonAdapter] for [TentacledNode].
 */
@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UnusedImport",
    "unused",
  )
public class TentacledNodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TentacledNode>() {
  /**
   * The index in this list is what selectName returns and also the bit cleared in mask0, so
   * publishDetails is index 0 and bit 0x1, and champion is index 7 and bit 0x80; reordering names
   * means changing the when branches and masks together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("publishDetails", "uid", "url",
      "championName", "championSplash", "recommendedRoles", "difficulty", "champion")

  private val nullablePublishDetailsAdapter: JsonAdapter<PublishDetails?> =
      moshi.adapter<PublishDetails?>(PublishDetails::class.java, emptySet(), "publishDetails")

  /**
   * Shared by uid, url, championName and championSplash; "uid" is only the field name passed to
   * the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "uid")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "recommendedRoles")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "difficulty")

  private val nullableChampionAdapter: JsonAdapter<Champion?> =
      moshi.adapter<Champion?>(Champion::class.java, emptySet(), "champion")

  @Volatile
  private var constructorRef: Constructor<TentacledNode>? = null

  /**
   * The capacity of 35 is exactly 21 prefix characters, 13 for the name and one parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TentacledNode").append(')') }

  override fun fromJson(reader: JsonReader): TentacledNode? {
    // All bits start set and each member found clears its bit, so an explicit JSON null still
    // counts as present, and a repeated name just overwrites the earlier value.
    var mask0 = -1
    var publishDetails: PublishDetails? = null
    var uid: String? = null
    var url: String? = null
    var championName: String? = null
    var championSplash: String? = null
    var recommendedRoles: List<String>? = null
    var difficulty: Long? = null
    var champion: Champion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          publishDetails = nullablePublishDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          championName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          championSplash = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          recommendedRoles = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          difficulty = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          champion = nullableChampionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means the low eight bits are all clear, so every member appeared. Example: JSON
    // holding only uid and url leaves mask0 at 0xfffffff9, so the reflective branch runs, and the
    // six members whose bits are still set take TentacledNode's declared defaults.
    return if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TentacledNode(
          publishDetails = publishDetails,
          uid = uid,
          url = url,
          championName = championName,
          championSplash = championSplash,
          recommendedRoles = recommendedRoles,
          difficulty = difficulty,
          champion = champion
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TentacledNode> = this.constructorRef ?:
          TentacledNode::class.java.getDeclaredConstructor(PublishDetails::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, Long::class.javaObjectType, Champion::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // The last two arguments, mask0 and a null marker, fill the Int and DefaultConstructorMarker
      // parameter types looked up above.
      localConstructor.newInstance(
          publishDetails,
          uid,
          url,
          championName,
          championSplash,
          recommendedRoles,
          difficulty,
          champion,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TentacledNode?) {
    if (value == null) {
      // Null nodes are rejected here; callers who need null must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every member is written even when null, and the writer's serializeNulls setting decides
    // whether a null pair reaches the output.
    writer.beginObject()
    writer.name("publishDetails")
    nullablePublishDetailsAdapter.toJson(writer, value.publishDetails)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value.uid)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("championName")
    nullableStringAdapter.toJson(writer, value.championName)
    writer.name("championSplash")
    nullableStringAdapter.toJson(writer, value.championSplash)
    writer.name("recommendedRoles")
    nullableListOfStringAdapter.toJson(writer, value.recommendedRoles)
    writer.name("difficulty")
    nullableLongAdapter.toJson(writer, value.difficulty)
    writer.name("champion")
    nullableChampionAdapter.toJson(writer, value.champion)
    writer.endObject()
  }
}
