/*
 * Converts ItemTagEntry to and from a JSON object with the keys typename and articles, handing the
 * values to a nullable String adapter and a nullable List<Article> adapter. fromJson records which
 * keys appeared in a two-bit mask and chooses the constructor from it. toJson always writes both
 * keys in the same order, and the defaults constructor is looked up once and then cached.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ItemTagEntryJsonAdapter(moshi: Moshi) : JsonAdapter<ItemTagEntry>() {
  /**
   * Positions 0 and 1 in this list are the branch numbers and mask bits used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("typename", "articles")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "typename")

  private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  @Volatile
  private var constructorRef: Constructor<ItemTagEntry>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(ItemTagEntry)") }

  override fun fromJson(reader: JsonReader): ItemTagEntry? {
    reader.beginObject()
    // Bit 0 stands for typename and bit 1 for articles; a bit still set after the loop means that
    // key was absent.
    var mask0 = -1
    var typename: String? = null
    var articles: List<Article>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unrecognised keys are skipped together with their whole value.
          reader.skipValue()
        }
        0 -> {
          typename = nullableStringAdapter.fromJson(reader)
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
      return ItemTagEntry(
        typename = typename,
        articles = articles)
    } else {
      // For example, {"articles":[]} on its own leaves mask0 at -3, so this branch runs and
      // typename takes its default of null.
      val localConstructor: Constructor<ItemTagEntry> = this.constructorRef
          ?: ItemTagEntry::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        typename,
        articles,
        mask0,
        null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ItemTagEntry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("typename")
    nullableStringAdapter.toJson(writer, value.typename)
    writer.name("articles")
    nullableListOfArticleAdapter.toJson(writer, value.articles)
    writer.endObject()
  }
}
