/*
 * Maps Pages to and from a JSON object with five list-valued keys. Two shared list adapters cover
 * all the fields. The ChampionList one serves championList, howToPlayGuide and news, and the Home
 * one serves home and latestNews. fromJson clears one mask bit per key it reads, then builds Pages
 * directly or through the defaults constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class PagesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Pages>() {
  /**
   * Indices 0 to 4 here are the branch numbers in fromJson, and they also fix which mask bit each
   * field clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("championList", "home",
      "howToPlayGuide", "news", "latestNews")

  /**
   * Reused for three fields with the same element type, so changing one field's element type needs
   * a separate adapter.
   */
  private val nullableListOfChampionListAdapter: JsonAdapter<List<ChampionList>?> =
      moshi.adapter<List<ChampionList>?>(
      Types.newParameterizedType(List::class.java, ChampionList::class.java),
      emptySet(),
      "championList",
      )

  private val nullableListOfHomeAdapter: JsonAdapter<List<Home>?> =
      moshi.adapter<List<Home>?>(
      Types.newParameterizedType(List::class.java, Home::class.java),
      emptySet(),
      "home",
      )

  /**
   * Filled on the first call that meets a missing key and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<Pages>? = null

  override fun fromJson(reader: JsonReader): Pages {
    var championList: List<ChampionList>? = null
    var home: List<Home>? = null
    var howToPlayGuide: List<ChampionList>? = null
    var news: List<ChampionList>? = null
    var latestNews: List<Home>? = null
    // Bits 0 to 4 stand for the five fields in options order. For example, reading only home and
    // news clears bits 1 and 3, leaving 0xfffffff5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          championList = nullableListOfChampionListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          home = nullableListOfHomeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          howToPlayGuide = nullableListOfChampionListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          news = nullableListOfChampionListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          latestNews = nullableListOfHomeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all five keys clears bits 0 to 4, giving 0xffffffe0; any missing key keeps its bit
    // set and forces the reflective call.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Pages(
          championList = championList,
          home = home,
          howToPlayGuide = howToPlayGuide,
          news = news,
          latestNews = latestNews
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Pages> = this.constructorRef ?:
          Pages::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Absent fields get their declared default of null from the constructor, guided by the bits
      // still set in mask0.
      localConstructor.newInstance(
          championList,
          home,
          howToPlayGuide,
          news,
          latestNews,
          mask0,
          null
      )
    }
  }

  /**
   * Key order matches options, and each list goes through the adapter for its element type.
   */
  override fun toJson(writer: JsonWriter, value_: Pages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("championList")
    nullableListOfChampionListAdapter.toJson(writer, value_.championList)
    writer.name("home")
    nullableListOfHomeAdapter.toJson(writer, value_.home)
    writer.name("howToPlayGuide")
    nullableListOfChampionListAdapter.toJson(writer, value_.howToPlayGuide)
    writer.name("news")
    nullableListOfChampionListAdapter.toJson(writer, value_.news)
    writer.name("latestNews")
    nullableListOfHomeAdapter.toJson(writer, value_.latestNews)
    writer.endObject()
  }

  override fun toString(): String = buildString ( capacity = 27){
    append("GeneratedJsonAdapter(").append("Pages").append(')')
  }
}
