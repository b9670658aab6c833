/*
 * Reads and writes Cta as a JSON object with href and title keys, passing both through one
 * nullable String adapter. fromJson records each key it reads in a bitmask. It then builds Cta
 * directly when both keys appeared, or otherwise through a cached reflective constructor that lets
 * defaults fill the gaps.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CtaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Cta>() {
  /**
   * Indices must match the when branches: 0 is href, 1 is title.
   */
  private val options: Options = Options.of("href", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "href")

  @Volatile
  private var constructorRef: Constructor<Cta>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Cta").append(')') }

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun fromJson(reader: JsonReader): Cta? {
    var href: String? = null
    var title: String? = null
    // A cleared bit marks a property that was read; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys give -1 and are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          href = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: -1 is 0xffffffff, reading href makes it 0xfffffffe, and reading title makes it
    // 0xfffffffc; with only href present it stays 0xfffffffe and the reflective path runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      Cta(
        href = href,
        title = title)
    } else {
      // The synthetic defaults constructor applies defaults for the unread properties.
      val localConstructor: Constructor<Cta> = this.constructorRef ?:
          Cta::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          href,
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Cta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    nullableStringAdapter.toJson(writer, value_.href)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
