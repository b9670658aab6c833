/*
 * Maps FooterVideosEntry to and from a JSON object with the keys video and title, using Moshi
 * delegates for List<FooterVideosEntryVideo> and String. fromJson records in a two-bit mask which
 * keys appeared. It calls the plain constructor when both did and the cached defaults constructor
 * otherwise. toJson always writes both keys, video first.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class FooterVideosEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FooterVideosEntry>() {
  /**
   * Positions 0 and 1 here are both the branch numbers in fromJson and bits 0 and 1 of mask0.
   */
  private val options: Options = Options.of("video", "title")

  private val nullableListOfFooterVideosEntryVideoAdapter:
      JsonAdapter<List<FooterVideosEntryVideo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FooterVideosEntryVideo::class.java),
          emptySet(), "video")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<FooterVideosEntry>? = null

  override fun fromJson(reader: JsonReader): FooterVideosEntry? {
    var video: List<FooterVideosEntryVideo>? = null
    var title: String? = null
    // For example, input with only title clears bit 1 to give -3. Bit 0 stays set, so video takes
    // its null default through the defaults constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys and their values are skipped, and a repeated known key overwrites the
          // earlier value.
          reader.skipValue()
        }
        0 -> {
          video = nullableListOfFooterVideosEntryVideoAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // Both properties were read, so no defaults are needed
    return if (mask0 == -4) {
      FooterVideosEntry(video, title)
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<FooterVideosEntry> = this.constructorRef ?:
          FooterVideosEntry::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          video,
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FooterVideosEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video")
    nullableListOfFooterVideosEntryVideoAdapter.toJson(writer, value_.video)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * Capacity 39 is 21 + 17 + 1, the exact length of the returned string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FooterVideosEntry").append(')')
  }
}
