/*
 * Reads and writes Intl objects as JSON objects with seven keys, passing each value to a nested
 * Moshi adapter for its type. fromJson walks the object once, stores each known value in a local
 * and clears one mask bit per key seen. Afterwards the mask decides whether Intl is built directly
 * or through Kotlin's defaults constructor, which fills in the properties that were not seen.
 * toJson writes all seven keys in a fixed order, and the cached constructor is the only state kept
 * between calls.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

// 由Moshi自动生成的JSON适配器
class IntlJsonAdapter(moshi: Moshi) : JsonAdapter<Intl>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "languages", "messages",
      "routed", "originalPath", "redirect", "defaultLanguage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "languages")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "messages")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null can be read as null; routed and
   * redirect both use this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "routed")

  @Volatile
  private var constructorRef: Constructor<Intl>? = null

  override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Intl)") }

  override fun fromJson(reader: JsonReader): Intl? {
    reader.beginObject()
    // Starts with every bit set; bit n is cleared when option n is read, so any bit still set
    // after the loop marks a key the JSON lacked.
    var mask0 = -1
    var language: String? = null
    var languages: List<String>? = null
    var messages: Map<String, String>? = null
    var routed: Boolean? = null
    var originalPath: String? = null
    var redirect: Boolean? = null
    var defaultLanguage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          language = nullableStringAdapter.fromJson(reader)
          // For {"language":"en","routed":true} the mask ends as -1 with bits 0 and 3 cleared,
          // which is -10. A duplicated key overwrites the local and clears the same bit again.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          languages = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          messages = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          routed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          originalPath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          redirect = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All seven fields present: use the primary constructor, otherwise the synthetic defaults one
    if (mask0 == -128) {
      // Reached only at -128, which is -1 with bits 0 to 6 cleared, so values that were explicit
      // JSON nulls are passed on as nulls.
      return Intl(
        language = language,
        languages = languages,
        messages = messages,
        routed = routed,
        originalPath = originalPath,
        redirect = redirect,
        defaultLanguage = defaultLanguage)
    } else {
      // The parameter types must match the defaults constructor exactly: the seven properties with
      // boxed Booleans, then the int mask and the marker class. Any mismatch makes the lookup
      // fail.
      val localConstructor: Constructor<Intl> = this.constructorRef
          ?: Intl::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Map::class.java, Boolean::class.javaObjectType, String::class.java,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; bits still set in mask0, such as every bit
      // except 0 and 3 in -10, make Intl use its own defaults for those properties.
      return localConstructor.newInstance(
        language,
        languages,
        messages,
        routed,
        originalPath,
        redirect,
        defaultLanguage,
        mask0,
        null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Intl?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether such pairs appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("languages")
    nullableListOfStringAdapter.toJson(writer, value.languages)
    writer.name("messages")
    nullableMapOfStringStringAdapter.toJson(writer, value.messages)
    writer.name("routed")
    nullableBooleanAdapter.toJson(writer, value.routed)
    writer.name("originalPath")
    nullableStringAdapter.toJson(writer, value.originalPath)
    writer.name("redirect")
    nullableBooleanAdapter.toJson(writer, value.redirect)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value.defaultLanguage)
    writer.endObject()
  }
}
