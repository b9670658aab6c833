/*
 * Decodes and encodes GetChampionsForItemResult as a JSON object whose only known key,
 * "championStats", holds a map read through a Moshi adapter for Map<Int, ChampionItemStatsEntity>.
 * A bit mask records whether that key was seen, and this decides between the plain constructor and
 * the Kotlin default-argument constructor.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GetChampionsForItemResultJsonAdapter(moshi: Moshi) : JsonAdapter<GetChampionsForItemResult>() {
  /**
   * Caches the default-argument constructor once it has been found by reflection. It is volatile
   * so that a lookup done on one thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetChampionsForItemResult>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("championStats")

  private val nullableMapOfIntNullableChampionItemStatsEntityAdapter: JsonAdapter<Map<Int,
      ChampionItemStatsEntity?>?> = moshi.adapter(
      Types.newParameterizedType(MutableMap::class.java, Int::class.javaObjectType,
      ChampionItemStatsEntity::class.java), emptySet<Annotation>(), "championStats")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): GetChampionsForItemResult {
    var championStats: Map<Int, ChampionItemStatsEntity?>? = null
    // While bit 0 is set, championStats has not been read and must take its declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          championStats = nullableMapOfIntNullableChampionItemStatsEntityAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"championStats":{}} clears bit 0, so mask becomes 0xfffffffe and the plain
    // constructor runs. With {} the mask stays -1, and the synthetic constructor applies the
    // default.
    return if (mask == 0xfffffffe.toInt()) {
      GetChampionsForItemResult(
          championStats = championStats
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetChampionsForItemResult> = constructorRef ?:
          GetChampionsForItemResult::class.java.getDeclaredConstructor(MutableMap::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(championStats, mask, null)
    }
  }

  @Suppress("DEPRECATION")
  override fun toJson(writer: JsonWriter, value: GetChampionsForItemResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("championStats")
    nullableMapOfIntNullableChampionItemStatsEntityAdapter.toJson(writer, value.championStats)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GetChampionsForItemResult)"
}
