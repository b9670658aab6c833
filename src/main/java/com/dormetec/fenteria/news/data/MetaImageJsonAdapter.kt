/*
 * Reads and writes MetaImage as a JSON object with optional "uid" and "url" strings. fromJson
 * tracks the keys it sees in a bit mask and picks the direct constructor when both appeared,
 * otherwise a defaults constructor found by reflection and cached.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MetaImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uid")

  @Volatile
  private var constructorRef: Constructor<MetaImage>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MetaImage)"

  override fun fromJson(reader: JsonReader): MetaImage {
    var result0: String? = null
    var result1: String? = null
    // Bit 0 tracks "uid" and bit 1 "url"; a repeated key overwrites its earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001.inv())
        }
        1 -> {
          result1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002.inv())
        }
        -1 -> {
          // Unknown keys return -1 from selectName; both name and value are skipped so parsing
          // continues.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      MetaImage(
        uid = result0,
        url = result1
      )
    } else {
      // Two threads may both look this up; the volatile field just keeps one of the equal results.
      val localConstructor = constructorRef ?: MetaImage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      localConstructor.newInstance(
          result0,
          result1,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MetaImage?) {
    if (value_ == null) {
      // Null input is rejected here, so null MetaImage values need the adapter wrapped with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
