/*
 * Converts Urls to and from a JSON object with a single gameDownload member, read and written
 * through a nullable String adapter from Moshi. Any other member is skipped. When gameDownload is
 * missing, fromJson builds the object with the defaults constructor of Urls, which it looks up
 * once by reflection and caches.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [JsonAdapter] for [Urls].
 */
@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UnusedImport",
    "unused",
  )
public class UrlsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Urls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gameDownload")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "gameDownload")

  @Volatile
  private var constructorRef: Constructor<Urls>? = null

  /**
   * 26 is the 21-character prefix plus four letters and a parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Urls").append(')') }

  override fun fromJson(reader: JsonReader): Urls? {
    var mask0 = -1
    var gameDownload: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gameDownload = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks the member as given, so an explicit JSON null is kept rather than
          // replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"other":1} skips that member and leaves mask0 at -1, so it goes to the reflective
    // branch with bit 0 still set.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Urls(
          gameDownload = gameDownload
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Urls> = this.constructorRef ?:
          Urls::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // mask0 and a null marker fill the Int and DefaultConstructorMarker parameters.
      localConstructor.newInstance(
          gameDownload,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Urls?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gameDownload")
    nullableStringAdapter.toJson(writer, value.gameDownload)
    writer.endObject()
  }
}
