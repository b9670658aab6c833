/*
 * Converts PageContext to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson matches each key against the options table and decodes its value with one of two shared
 * nested adapters. It also clears one bit of a mask for each field it sees. The mask then picks
 * between the plain constructor and a reflective one that fills missing fields with their
 * defaults. toJson writes the eight keys in a fixed order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class PageContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageContext>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order. Reordering or inserting a name without renumbering them sends values to
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "language", "url", "uid", "region", "injectJavascriptHead",
      "googleOptimizeContainerID", "contentstackLanguage", "intl",
      )

  /**
   * One instance serves all seven string fields; the name passed is only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "language",
      )

  private val nullableIntlAdapter: JsonAdapter<Intl?> =
      moshi.adapter<Intl?>(
      Intl::class.java,
      emptySet(),
      "intl",
      )

  /**
   * Caches the defaults constructor after its first lookup so later reads skip reflection;
   * volatile makes a write by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<PageContext>? = null

  override fun fromJson(reader: JsonReader): PageContext {
    var language: String? = null
    var url: String? = null
    var uid: String? = null
    var region: String? = null
    var injectJavascriptHead: String? = null
    var googleOptimizeContainerID: String? = null
    var contentstackLanguage: String? = null
    var intl: Intl? = null
    // Starts as -1, with all bits set, and each field read clears its own bit. For example,
    // reading only url and intl clears bits 1 and 7, leaving 0xffffff7d; a bit still set among the
    // low eight marks an absent field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null or a repeated key still clears the bit; a later value overwrites an
          // earlier one, and null equals the default anyway.
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          region = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          injectJavascriptHead = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          googleOptimizeContainerID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          contentstackLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          intl = nullableIntlAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffff00 only when all eight bits are cleared. An empty object leaves -1
    // and takes the reflective path, where every field gets its default.
    return if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PageContext(
          language = language,
          url = url,
          uid = uid,
          region = region,
          injectJavascriptHead = injectJavascriptHead,
          googleOptimizeContainerID = googleOptimizeContainerID,
          contentstackLanguage = contentstackLanguage,
          intl = intl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PageContext> = this.constructorRef ?:
          PageContext::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Intl::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The mask tells the constructor to substitute the default for each field whose bit is still
      // set; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          language,
          url,
          uid,
          region,
          injectJavascriptHead,
          googleOptimizeContainerID,
          contentstackLanguage,
          intl,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the eight keys in options order, each through the same nested adapter that fromJson
   * uses for it.
   */
  override fun toJson(writer: JsonWriter, value_: PageContext?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value_.region)
    writer.name("injectJavascriptHead")
    nullableStringAdapter.toJson(writer, value_.injectJavascriptHead)
    writer.name("googleOptimizeContainerID")
    nullableStringAdapter.toJson(writer, value_.googleOptimizeContainerID)
    writer.name("contentstackLanguage")
    nullableStringAdapter.toJson(writer, value_.contentstackLanguage)
    writer.name("intl")
    nullableIntlAdapter.toJson(writer, value_.intl)
    writer.endObject()
  }

  override fun toString(): String = buildString ( capacity = 33){
    append("GeneratedJsonAdapter(").append("PageContext").append(')')
  }
}
