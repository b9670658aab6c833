/*
 * Converts Data to and from a JSON object with six keys, handing each value to its own nullable
 * adapter obtained from the Moshi instance at construction. fromJson walks the object once,
 * storing each recognised value and clearing that key's bit in a mask. Afterwards the mask decides
 * between the plain constructor, used only when all six keys appeared, and a reflective
 * constructor cached in constructorRef that fills the missing properties from Data's defaults.
 * toJson emits the six keys in declaration order, so output key order stays fixed whatever the
 * input order was.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Data>() {
  /**
   * Positions 0 to 5 here are the values selectName returns, and they must stay aligned with the
   * when branches and bit positions in fromJson.
   */
  private val options: Options = Options.of("empty", "all", "configuration",
      "allChampions", "allArticles", "pageTranslations")

  /**
   * With no fixed type, empty decodes through Moshi's general object adapter into maps, lists,
   * strings, doubles, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "empty")

  private val nullableAllAdapter: JsonAdapter<All?> = moshi.adapter(All::class.java, emptySet(),
      "all")

  private val nullableConfigurationAdapter: JsonAdapter<Configuration?> =
      moshi.adapter(Configuration::class.java, emptySet(), "configuration")

  private val nullableAllChampionsAdapter: JsonAdapter<AllChampions?> =
      moshi.adapter(AllChampions::class.java, emptySet(), "allChampions")

  private val nullableAllArticlesAdapter: JsonAdapter<AllArticles?> =
      moshi.adapter(AllArticles::class.java, emptySet(), "allArticles")

  private val nullablePageTranslationsAdapter: JsonAdapter<PageTranslations?> =
      moshi.adapter(PageTranslations::class.java, emptySet(), "pageTranslations")

  @Volatile
  private var constructorRef: Constructor<Data>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')') }

  override fun fromJson(reader: JsonReader): Data? {
    var empty: Any? = null
    var all: All? = null
    var configuration: Configuration? = null
    var allChampions: AllChampions? = null
    var allArticles: AllArticles? = null
    var pageTranslations: PageTranslations? = null
    // A cleared bit marks a property that was read; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice clears the same bit again and keeps its last value; -1 means the name is
      // not in options.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          empty = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          all = nullableAllAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          configuration = nullableConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          allChampions = nullableAllChampionsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          allArticles = nullableAllArticlesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pageTranslations = nullablePageTranslationsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with only all and configuration present, bits 1 and 2 clear to give 0xfffffff9,
    // which differs from 0xffffffc0, so the reflective path sets the other four to null.
    return if (mask0 == 0xffffffc0.toInt()) {
      Data(
        empty = empty,
        all = all,
        configuration = configuration,
        allChampions = allChampions,
        allArticles = allArticles,
        pageTranslations = pageTranslations)
    } else {
      // The synthetic defaults constructor applies defaults for the unread properties.
      val localConstructor: Constructor<Data> = this.constructorRef ?:
          Data::class.java.getDeclaredConstructor(Any::class.java, All::class.java,
          Configuration::class.java, AllChampions::class.java, AllArticles::class.java,
          PageTranslations::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          empty,
          all,
          configuration,
          allChampions,
          allArticles,
          pageTranslations,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("empty")
    nullableAnyAdapter.toJson(writer, value_.empty)
    writer.name("all")
    nullableAllAdapter.toJson(writer, value_.all)
    writer.name("configuration")
    nullableConfigurationAdapter.toJson(writer, value_.configuration)
    writer.name("allChampions")
    nullableAllChampionsAdapter.toJson(writer, value_.allChampions)
    writer.name("allArticles")
    nullableAllArticlesAdapter.toJson(writer, value_.allArticles)
    writer.name("pageTranslations")
    nullablePageTranslationsAdapter.toJson(writer, value_.pageTranslations)
    writer.endObject()
  }
}
