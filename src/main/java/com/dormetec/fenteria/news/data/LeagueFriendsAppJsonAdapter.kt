/*
 * Converts LeagueFriendsApp to and from a JSON object with two optional string keys. fromJson
 * reads keys in any order and records in a bit mask which ones appeared, then picks the primary
 * constructor or a reflective defaults constructor. toJson always writes both keys. Between calls,
 * only the cached constructor is kept.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeagueFriendsAppJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LeagueFriendsApp>() {
  /**
   * Indices 0 and 1 returned by selectName match the when branches in fromJson, so this key order
   * must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appStoreDownloadURL", "googlePlayDownloadURL")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appStoreDownloadURL")

  @Volatile
  private var constructorRef: Constructor<LeagueFriendsApp>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LeagueFriendsApp)"

  override fun fromJson(reader: JsonReader): LeagueFriendsApp {
    var result0: String? = null
    var result1: String? = null
    // All bits start set; reading a key clears its bit, even when its JSON value is null.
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
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys seen leaves 0xfffffffc (-4); with only appStoreDownloadURL it is -2, and the set
    // bit 1 tells the defaults constructor to default googlePlayDownloadURL.
    return if (mask0 == 0xfffffffc.toInt()) {
      LeagueFriendsApp(
        appStoreDownloadURL = result0,
        googlePlayDownloadURL = result1
      )
    } else {
      val localConstructor = constructorRef ?:
          LeagueFriendsApp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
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

  override fun toJson(writer: JsonWriter, value_: LeagueFriendsApp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appStoreDownloadURL")
    nullableStringAdapter.toJson(writer, value_.appStoreDownloadURL)
    writer.name("googlePlayDownloadURL")
    nullableStringAdapter.toJson(writer, value_.googlePlayDownloadURL)
    writer.endObject()
  }
}
