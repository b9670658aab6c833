/*
 * Converts Node to and from a JSON object with eight known keys, including the nested
 * modularBlocks and articles arrays. The constructor gathers one delegate adapter per distinct
 * property type, building the list ones from parameterized List types so Moshi resolves element
 * adapters for ModularBlock and Article. fromJson walks the object once and tracks which keys
 * appeared in an eight-bit mask. It picks the primary constructor when all appeared and a cached
 * defaults constructor otherwise; toJson writes the eight names back in table order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NodeJsonAdapter : JsonAdapter<Node> {
    /**
     * Key index i picks when-branch i, clears mask bit i and fills constructor argument i; the
     * three must stay aligned.
     */
    private val options: JsonReader.Options

    private val nullablePublishDetailsAdapter: JsonAdapter<PublishDetails?>
    /**
     * Shared by uid, title and categoryDescription, the three String? properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableURLAdapter: JsonAdapter<URL?>
    private val nullableMetaImageAdapter: JsonAdapter<MetaImage?>
    /**
     * Reads a JSON array element by element through the ModularBlock adapter; a JSON null for the
     * key stays null rather than becoming an empty list.
     */
    private val nullableListOfModularBlockAdapter: JsonAdapter<List<ModularBlock>?>
    private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?>

    /**
     * Filled on the first object missing a key; racing threads store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<Node>? = null

    constructor(moshi: Moshi) {
        val types = emptySet<Annotation>()
        options = JsonReader.Options.of("publishDetails", "uid", "title", "url", "categoryDescription", "metaImage", "modularBlocks", "articles")
        nullablePublishDetailsAdapter = moshi.adapter(PublishDetails::class.java, types, "publishDetails")
        nullableStringAdapter = moshi.adapter(String::class.java, types, "uid")
        nullableURLAdapter = moshi.adapter(URL::class.java, types, "url")
        nullableMetaImageAdapter = moshi.adapter(MetaImage::class.java, types, "metaImage")
        nullableListOfModularBlockAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModularBlock::class.java), types, "modularBlocks")
        nullableListOfArticleAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Article::class.java), types, "articles")
    }

    override fun fromJson(reader: JsonReader): Node {
        var publishDetails: PublishDetails? = null
        var uid: String? = null
        var title: String? = null
        var url: URL? = null
        var categoryDescription: String? = null
        var metaImage: MetaImage? = null
        var modularBlocks: List<ModularBlock>? = null
        var articles: List<Article>? = null
        // Example: an object holding only uid and title clears bits 1 and 2, leaving 0xfffffff9;
        // that is not 0xffffff00, so the defaults constructor runs and the other six properties
        // take their null defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole values, arrays and objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.fromJson(reader)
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
                    url = nullableURLAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    categoryDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    metaImage = nullableMetaImageAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // A failure inside any ModularBlock element propagates out of this call and
                    // aborts the whole Node.
                    modularBlocks = nullableListOfModularBlockAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    articles = nullableListOfArticleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // All 8 property bits cleared means every property was present; otherwise the
        // remaining bits tell the synthetic defaults constructor which ones to fill in.
        return if (mask0 == 0xffffff00.toInt()) {
            // Reached only when all eight keys appeared, nulls included.
            Node(
                    publishDetails = publishDetails,
                    uid = uid,
                    title = title,
                    url = url,
                    categoryDescription = categoryDescription,
                    metaImage = metaImage,
                    modularBlocks = modularBlocks,
                    articles = articles
            )
        } else {
            // Both lists are looked up as raw List because generics are erased in the JVM
            // signature; the parameters must match Node's properties in order, then the Int mask
            // and the marker slot, or the lookup throws NoSuchMethodException on the first partial
            // object.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Node::class.java.getDeclaredConstructor(PublishDetails::class.java, String::class.java, String::class.java, URL::class.java, String::class.java, MetaImage::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // mask0 goes in unchanged; the constructor inspects only the low eight bits to decide
            // which arguments to replace with defaults.
            localConstructor.newInstance(publishDetails,
                    uid,
                    title,
                    url,
                    categoryDescription,
                    metaImage,
                    modularBlocks,
                    articles,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Node?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All eight names are written every time; null properties reach their adapters as null,
        // and the writer's serializeNulls setting decides whether they show up.
        writer.beginObject()
        writer.name("publishDetails")
        nullablePublishDetailsAdapter.toJson(writer, value.publishDetails)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("url")
        nullableURLAdapter.toJson(writer, value.url)
        writer.name("categoryDescription")
        nullableStringAdapter.toJson(writer, value.categoryDescription)
        writer.name("metaImage")
        nullableMetaImageAdapter.toJson(writer, value.metaImage)
        writer.name("modularBlocks")
        nullableListOfModularBlockAdapter.toJson(writer, value.modularBlocks)
        writer.name("articles")
        nullableListOfArticleAdapter.toJson(writer, value.articles)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Node" + ")"
    }
}
