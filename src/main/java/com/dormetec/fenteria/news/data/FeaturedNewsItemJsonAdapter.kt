/*
 * Converts FeaturedNewsItem to and from a JSON object with five keys. title and description share
 * one nullable String adapter, and image goes through the untyped object adapter. The two lists
 * use adapters built for List<Article> and List<ItemTagEntry>, which hand each element to the
 * element type's adapter. fromJson clears one mask bit per key read and uses the plain constructor
 * only when all five keys appeared; otherwise it uses the cached reflective constructor so missing
 * properties keep their defaults. toJson writes all five keys in a fixed order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeaturedNewsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeaturedNewsItem>() {
  /**
   * selectName returns these positions, 0 to 4, and the when branches and mask bits in fromJson
   * rely on them.
   */
  private val options: Options = Options.of("title", "image", "description",
      "contentEntry", "tagEntries")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "image")

  private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(), "contentEntry")

  private val nullableListOfItemTagEntryAdapter: JsonAdapter<List<ItemTagEntry>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemTagEntry::class.java), emptySet(), "tagEntries")

  @Volatile
  private var constructorRef: Constructor<FeaturedNewsItem>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeaturedNewsItem").append(')') }

  override fun fromJson(reader: JsonReader): FeaturedNewsItem? {
    var title: String? = null
    var image: Any? = null
    var description: String? = null
    var contentEntry: List<Article>? = null
    var tagEntries: List<ItemTagEntry>? = null
    // A cleared bit marks a property that was read; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          image = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contentEntry = nullableListOfArticleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tagEntries = nullableListOfItemTagEntryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: an object with only title and tagEntries clears bits 0 and 4, giving 0xffffffee
    // rather than 0xffffffe0, so the reflective constructor runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      FeaturedNewsItem(
        title = title,
        image = image,
        description = description,
        contentEntry = contentEntry,
        tagEntries = tagEntries)
    } else {
      // The synthetic defaults constructor applies defaults for the unread properties.
      val localConstructor: Constructor<FeaturedNewsItem> = this.constructorRef ?:
          FeaturedNewsItem::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
          String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          title,
          image,
          description,
          contentEntry,
          tagEntries,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeaturedNewsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("image")
    nullableAnyAdapter.toJson(writer, value_.image)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("contentEntry")
    nullableListOfArticleAdapter.toJson(writer, value_.contentEntry)
    writer.name("tagEntries")
    nullableListOfItemTagEntryAdapter.toJson(writer, value_.tagEntries)
    writer.endObject()
  }
}
