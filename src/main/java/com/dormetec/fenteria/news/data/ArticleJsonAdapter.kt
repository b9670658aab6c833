/*
 * Converts Article objects to and from JSON objects, using field adapters fetched once from the
 * Moshi instance. fromJson reads keys in any order and stores each value in a local variable. It
 * also records in a bit mask which of the twelve keys appeared, and that mask decides between the
 * plain constructor and a cached reflective constructor that is handed the mask. toJson writes all
 * twelve names in a fixed order. The only mutable state is the cached constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Article>() {
  /**
   * selectName returns the index of a name in this list, and both the when branches and the mask
   * bits in fromJson depend on that order: "typename" is index 0 and bit 0, and "author" is index
   * 11 and bit 11.
   */
  private val options: Options = Options.of("typename", "uid", "title", "date", "description", "article_type", "url", "external_link", "youtube_link", "banner", "category", "author")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "typename")

  private val nullableURLAdapter: JsonAdapter<URL?> = moshi.adapter(URL::class.java, setOf(), "url")

  private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java, setOf(), "banner")

  /**
   * This single list adapter serves both the category key and the author key, so both of them
   * decode into List<Author>.
   */
  private val nullableListOfAuthorAdapter: JsonAdapter<List<Author>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), setOf(), "category")

  /**
   * The constructor is looked up the first time an object arrives with keys missing, and it is
   * reused after that; the field is volatile so that a stored reference is visible to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<Article>? = null

  override fun fromJson(reader: JsonReader): Article {
    // The mask starts with every bit set, and reading key i clears bit i. After the loop, any low
    // bit still set names a key that never appeared.
    var mask0 = -1
    var typename: String? = null
    var uid: String? = null
    var title: String? = null
    var date: String? = null
    var description: String? = null
    var articleType: String? = null
    var url: URL? = null
    var externalLink: String? = null
    var youtubeLink: String? = null
    var banner: Banner? = null
    var category: List<Author>? = null
    var author: List<Author>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          typename = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so an explicit null is passed on as null and not
          // treated as missing. If a key repeats, the later value overwrites the earlier one.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          articleType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          url = nullableURLAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          externalLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          youtubeLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          banner = nullableBannerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          category = nullableListOfAuthorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          author = nullableListOfAuthorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all twelve low bits are clear the mask is 0xfffff000. Example: a body without "banner"
    // leaves bit 9 set, which gives 0xfffff200, so the else branch runs.
    if (mask0 == 0xfffff000.toInt()) {
      // Every field was read, so the primary constructor can be called directly.
      return Article(
          typename = typename,
          uid = uid,
          title = title,
          date = date,
          description = description,
          articleType = articleType,
          url = url,
          externalLink = externalLink,
          youtubeLink = youtubeLink,
          banner = banner,
          category = category,
          author = author
      )
    } else {
      // Some fields are missing; the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<Article> = this.constructorRef ?: Article::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, URL::class.java, String::class.java, String::class.java,
          Banner::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to treat as unset, and the trailing null
      // fills the marker parameter named in the lookup above.
      return localConstructor.newInstance(
          typename,
          uid,
          title,
          date,
          description,
          articleType,
          url,
          externalLink,
          youtubeLink,
          banner,
          category,
          author,
          mask0,
          null
      )
    }
  }

  /**
   * A null Article throws instead of being written as JSON null. Each name is written even when
   * its value is null, and whether those entries remain in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Article?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("typename")
    nullableStringAdapter.toJson(writer, value_.typename)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("article_type")
    nullableStringAdapter.toJson(writer, value_.articleType)
    writer.name("url")
    nullableURLAdapter.toJson(writer, value_.url)
    writer.name("external_link")
    nullableStringAdapter.toJson(writer, value_.externalLink)
    writer.name("youtube_link")
    nullableStringAdapter.toJson(writer, value_.youtubeLink)
    writer.name("banner")
    nullableBannerAdapter.toJson(writer, value_.banner)
    writer.name("category")
    nullableListOfAuthorAdapter.toJson(writer, value_.category)
    writer.name("author")
    nullableListOfAuthorAdapter.toJson(writer, value_.author)
    writer.endObject()
  }

  /**
   * A capacity of 29 matches the finished text: 21 characters of prefix, 7 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Article").append(')')
  }
}
