/*
 * Reads and writes a Category as a JSON object with "title" and "uid" keys, using one shared
 * string adapter and skipping unknown keys. fromJson clears mask bit 0 for "title" and bit 1 for
 * "uid". When both bits are cleared the plain constructor runs; otherwise a reflective
 * constructor, cached in a volatile field, is handed the mask.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Category>() {
  private val options: Options = Options.of("title", "uid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "title")

  @Volatile
  private var constructorRef: Constructor<Category>? = null

  override fun fromJson(reader: JsonReader): Category {
    var title: String? = null
    var uid: String? = null
    // The mask starts at -1 with all bits set. A key read with a JSON null value still clears its
    // bit, and a repeated key keeps its last value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"uid":"a"} clears only bit 1, which gives 0xfffffffd instead of 0xfffffffc, so the
    // reflective constructor is used and title keeps Category's null default.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every field was read, so the primary constructor can be called directly.
      return Category(
          title = title,
          uid = uid
      )
    } else {
      // Some fields are missing; the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<Category> = this.constructorRef ?: Category::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          uid,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }

  /**
   * A capacity of 30 matches the result: a 21-character prefix, 8 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Category").append(')')
  }
}
