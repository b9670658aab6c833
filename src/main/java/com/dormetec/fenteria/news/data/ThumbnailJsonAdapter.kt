/*
 * Reads and writes Thumbnail as a JSON object with height, size, url and width, using one Long
 * adapter for both dimensions and one String adapter for size and url. fromJson records each name
 * that appeared as a cleared bit in mask0. When any name is missing, it builds the object through
 * Thumbnail's mask constructor, which it finds once by reflection and caches. toJson writes the
 * four names in option order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [JsonAdapter] for [Thumbnail].
 */
@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UnusedImport",
    "unused",
  )
public class ThumbnailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Thumbnail>() {
  /**
   * Index order fixes the bits: height 1, size 2, url 4 and width 8, which are the same bits that
   * Thumbnail's mask constructor tests.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "size", "url", "width")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<Thumbnail>? = null

  /**
   * 31 is the 21-character prefix, nine characters for Thumbnail and one for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Thumbnail").append(')') }

  override fun fromJson(reader: JsonReader): Thumbnail? {
    var mask0 = -1
    var height: Long? = null
    var size: String? = null
    var url: String? = null
    var width: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          height = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          size = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          width = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. Example: {"height":100,"url":"a"} leaves
    // mask0 at 0xfffffffa, so the reflective branch runs, and size and width, whose bits are still
    // set, come out null.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Thumbnail(
          height = height,
          width = width,
          size = size,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Thumbnail> = this.constructorRef ?:
          Thumbnail::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // The argument order height, size, url, width must match the looked-up parameter types, not
      // the primary constructor's order of height, width, size, url.
      localConstructor.newInstance(
          height,
          size,
          url,
          width,
          mask0,
          null
      )
    }
  }

  /**
   * A null Thumbnail throws; wrap this adapter with nullSafe() to allow null.
   */
  override fun toJson(writer: JsonWriter, value: Thumbnail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableLongAdapter.toJson(writer, value.height)
    writer.name("size")
    nullableStringAdapter.toJson(writer, value.size)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("width")
    nullableLongAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
