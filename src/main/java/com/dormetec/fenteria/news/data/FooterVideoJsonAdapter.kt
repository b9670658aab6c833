/*
 * Reads and writes FooterVideo as a JSON object with a single footerVideosEntry key, delegating
 * the list to a Moshi adapter for List<FooterVideosEntry>. fromJson records in a one-bit mask
 * whether the key appeared. It falls back to the defaults constructor, found by reflection and
 * cached, only when the key was missing.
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

class FooterVideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FooterVideo>() {
  private val options: Options = Options.of("footerVideosEntry")

  private val nullableListOfFooterVideosEntryAdapter: JsonAdapter<List<FooterVideosEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FooterVideosEntry::class.java),
          emptySet(), "footerVideosEntry")

  @Volatile
  private var constructorRef: Constructor<FooterVideo>? = null

  override fun fromJson(reader: JsonReader): FooterVideo? {
    var footerVideosEntry: List<FooterVideosEntry>? = null
    // -1 means the key has not been read, and reading it clears bit 0 to give -2. An empty object
    // leaves -1, so the defaults constructor runs and footerVideosEntry gets its null default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          footerVideosEntry = nullableListOfFooterVideosEntryAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // The only property was read, so no defaults are needed
    return if (mask0 == -2) {
      FooterVideo(footerVideosEntry)
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<FooterVideo> = this.constructorRef ?:
          FooterVideo::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
        this.constructorRef = it
      }
      // Mask -1 sets the default bit for the only parameter, and the final null fills the
      // DefaultConstructorMarker slot.
      localConstructor.newInstance(
          footerVideosEntry,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FooterVideo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("footerVideosEntry")
    nullableListOfFooterVideosEntryAdapter.toJson(writer, value_.footerVideosEntry)
    writer.endObject()
  }

  /**
   * Capacity 33 matches GeneratedJsonAdapter(FooterVideo): 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FooterVideo").append(')')
  }
}
