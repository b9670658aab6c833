/*
 * Reads and writes an ArticleTag as a JSON object with a single "uid" key and skips any other key.
 * fromJson records in a mask whether "uid" was seen. It then calls either the plain constructor or
 * a reflective one, cached in a volatile field, that is handed the mask.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleTagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleTag>() {
  private val options: Options = Options.of("uid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "uid")

  @Volatile
  private var constructorRef: Constructor<ArticleTag>? = null

  override fun fromJson(reader: JsonReader): ArticleTag {
    var uid: String? = null
    // The mask stays -1 unless "uid" appears. Assigning 0xfffffffe clears bit 0, which is the same
    // as clearing that one bit because there is only one field, and a null value still counts as
    // seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When "uid" is absent the mask is still -1, so this check fails and the reflective
    // constructor receives -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every field was read, so the primary constructor can be called directly.
      return ArticleTag(
          uid = uid
      )
    } else {
      // Some fields are missing; the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<ArticleTag> = this.constructorRef ?: ArticleTag::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          uid,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }

  /**
   * A capacity of 32 is the length of the result: a 21-character prefix, 10 for the type name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ArticleTag").append(')')
  }
}
