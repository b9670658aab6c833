/*
 * Converts FluffyNode to and from JSON with Moshi. Delegate adapters for each property type are
 * fetched once from the Moshi instance. fromJson matches each key against a fixed options table,
 * passes the value to its delegate and clears one bit per property read. It then uses the plain
 * constructor if all thirteen properties arrived, or Kotlin's defaults constructor, found by
 * reflection and cached, if any are missing. toJson writes the same thirteen keys in the same
 * order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class FluffyNodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FluffyNode>() {
  /**
   * Each name's index here is also its branch number in fromJson and the bit it clears in mask0,
   * so adding or reordering a name means changing all three places. Entries are JSON names such as
   * article_type, not property names.
   */
  private val options: Options = Options.of("publishDetails",
      "uid", "title", "date", "description", "article_type", "url", "external_link",
      "youtube_link", "banner", "category", "author", "articleTags")

  private val nullablePublishDetailsAdapter: JsonAdapter<PublishDetails> =
      moshi.adapter(PublishDetails::class.java, emptySet(), "publishDetails")

  /**
   * This single String adapter is shared by all seven string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "uid")

  private val nullableURLAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(),
          "url")

  private val nullableBannerAdapter: JsonAdapter<Banner> =
      moshi.adapter(Banner::class.java, emptySet(), "banner")

  private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),
          "category")

  private val nullableListOfAuthorAdapter: JsonAdapter<List<Author>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
          "author")

  private val nullableListOfArticleTagAdapter: JsonAdapter<List<ArticleTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleTag::class.java), emptySet(),
          "articleTags")

  @Volatile
  private var constructorRef: Constructor<FluffyNode>? = null

  /**
   * Expects the reader to be at a JSON object, and beginObject throws otherwise.
   */
  override fun fromJson(reader: JsonReader): FluffyNode? {
    var publishDetails: PublishDetails? = null
    var uid: String? = null
    var title: String? = null
    var date: String? = null
    var description: String? = null
    var articleType: String? = null
    var url: URL? = null
    var externalLink: String? = null
    var youtubeLink: String? = null
    var banner: Banner? = null
    var category: List<Category>? = null
    var author: List<Author>? = null
    var articleTags: List<ArticleTag>? = null
    // All bits start set, and reading option n clears bit n. For example, input with only uid and
    // title gives -1 and ~2 and ~4 = -7, which leaves bit 0 and bits 3 to 12 set.
    var mask0 = -1
    reader.beginObject()
    // A repeated key is read again and its last value wins. An explicit JSON null still clears the
    // bit, which gives the same null the default would.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested objects included, so
          // extra keys do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          publishDetails = nullablePublishDetailsAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          uid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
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
          category = nullableListOfCategoryAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          author = nullableListOfAuthorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          articleTags = nullableListOfArticleTagAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
      }
    }
    reader.endObject()
    // All thirteen properties were read, so no defaults are needed
    return if (mask0 == -8192) {
      FluffyNode(publishDetails, uid, title, date, description, articleType, url, externalLink,
          youtubeLink, banner, category, author, articleTags)
    } else {
      // The synthetic defaults constructor fills in the properties whose bits are still set
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<FluffyNode> = this.constructorRef ?:
          FluffyNode::class.java.getDeclaredConstructor(PublishDetails::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          URL::class.java, String::class.java, String::class.java, Banner::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
        this.constructorRef = it
      }
      // mask0 is passed unchanged, so each bit still set selects that parameter's default, and the
      // trailing null fills the DefaultConstructorMarker slot. With -7 from the example,
      // publishDetails and date through articleTags get their null defaults.
      localConstructor.newInstance(
          publishDetails,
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
          articleTags,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written under their JSON names, so the output reads back through fromJson. Whether
   * null properties are written or left out depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: FluffyNode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("publishDetails")
    nullablePublishDetailsAdapter.toJson(writer, value_.publishDetails)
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
    nullableListOfCategoryAdapter.toJson(writer, value_.category)
    writer.name("author")
    nullableListOfAuthorAdapter.toJson(writer, value_.author)
    writer.name("articleTags")
    nullableListOfArticleTagAdapter.toJson(writer, value_.articleTags)
    writer.endObject()
  }

  /**
   * Capacity 32 is the exact length of GeneratedJsonAdapter(FluffyNode): 21 prefix characters, 10
   * for the name and one closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FluffyNode").append(')')
  }
}
