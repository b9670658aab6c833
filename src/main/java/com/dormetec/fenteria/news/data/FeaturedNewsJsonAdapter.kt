/*
 * Converts FeaturedNews to and from a JSON object with the keys label, items and cta, handing each
 * value to an adapter taken from the given Moshi. fromJson uses a bit mask to record which keys
 * appeared. If all three appeared it calls the normal constructor. Otherwise it calls a reflected
 * defaults constructor, which it caches in constructorRef. toJson writes the three keys in a fixed
 * order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Generated adapter for [FeaturedNews]. */
class FeaturedNewsJsonAdapter(moshi: Moshi) :
  JsonAdapter<FeaturedNews>() {
  /**
   * The order of these names sets the index that selectName returns: 0 for label, 1 for items, 2
   * for cta.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("label", "items", "cta")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "label")

  private val nullableListOfFeaturedNewsItemAdapter: JsonAdapter<List<FeaturedNewsItem?>?> =
      moshi.adapter(
      Types.newParameterizedType(List::class.java, FeaturedNewsItem::class.java),
      emptySet(), "items")

  private val nullableCtaAdapter: JsonAdapter<Cta?> = moshi.adapter(Cta::class.java, emptySet(),
      "cta")

  @Volatile
  private var constructorRef: Constructor<FeaturedNews>? = null

  override fun fromJson(reader: JsonReader): FeaturedNews {
    var label: String? = null
    var items: List<FeaturedNewsItem?>? = null
    var cta: Cta? = null
    // Starts with all bits set. Reading label, items or cta clears bit 0, 1 or 2, even when the
    // JSON value is null, so an explicit null is kept and not replaced by a default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its whole value, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          items = nullableListOfFeaturedNewsItemAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          cta = nullableCtaAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing all three bits leaves 0xfffffff8. For example, with only label and cta present the
    // mask is 0xfffffffa, so the else branch runs and items gets its default.
    return if (mask == 0xfffffff8.toInt()) {
      FeaturedNews(
        label = label,
        items = items,
        cta = cta
      )
    } else {
      // Kotlin's synthetic defaults constructor gives the default value to each parameter whose
      // mask bit is still set. The reflective lookup runs only until constructorRef is filled.
      val localConstructor: Constructor<FeaturedNews> = this.constructorRef ?:
          FeaturedNews::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Cta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
          label,
          items,
          cta,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FeaturedNews?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("label")
      nullableStringAdapter.toJson(writer, value.label)
      writer.name("items")
      nullableListOfFeaturedNewsItemAdapter.toJson(writer, value.items)
      writer.name("cta")
      nullableCtaAdapter.toJson(writer, value.cta)
      writer.endObject()
    }

    /**
     * The capacity of 34 is exactly the length of the built string.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FeaturedNews").append(')')
    }
}
