/*
 * Converts LatestNews to a JSON object with categorySelection and articles lists and back, passing
 * each list to a parameterised Moshi adapter. The category adapter in turn relies on whatever
 * adapter Moshi supplies for LatestNewsCategorySelection. fromJson tracks the keys it has seen in
 * a mask and then calls either the plain constructor or a defaults constructor found by reflection
 * and kept in constructorRef. toJson writes both keys in a fixed order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LatestNewsJsonAdapter(moshi: Moshi) : JsonAdapter<LatestNews>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categorySelection", "articles")

  private val nullableListOfLatestNewsCategorySelectionAdapter:
      JsonAdapter<List<LatestNewsCategorySelection>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LatestNewsCategorySelection::class.java), emptySet(), "categorySelection")

  private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  /**
   * Null until the first object that lacks a key; after that the same Constructor is reused.
   */
  @Volatile
  private var constructorRef: Constructor<LatestNews>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(LatestNews)") }

  override fun fromJson(reader: JsonReader): LatestNews? {
    reader.beginObject()
    var mask0 = -1
    var categorySelection: List<LatestNewsCategorySelection>? = null
    var articles: List<Article>? = null
    while (reader.hasNext()) {
      // Returns 0 or 1 for the keys in options and -1 for any other name.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          categorySelection =
              nullableListOfLatestNewsCategorySelectionAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          articles = nullableListOfArticleAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Both fields present: use the primary constructor, otherwise the synthetic defaults one
    if (mask0 == -4) {
      // For {"categorySelection":null,"articles":[]}, mask0 is -4, so both values, including the
      // null, go straight to the constructor.
      return LatestNews(
        categorySelection = categorySelection,
        articles = articles)
    } else {
      val localConstructor: Constructor<LatestNews> = this.constructorRef
          ?: LatestNews::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With only articles present, mask0 is -2. The bit 0 that is still set makes
      // categorySelection take its default, and null fills the marker slot.
      return localConstructor.newInstance(
        categorySelection,
        articles,
        mask0,
        null)
    }
  }

  override fun toJson(writer: JsonWriter, value: LatestNews?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categorySelection")
    nullableListOfLatestNewsCategorySelectionAdapter.toJson(writer, value.categorySelection)
    writer.name("articles")
    nullableListOfArticleAdapter.toJson(writer, value.articles)
    writer.endObject()
  }
}
