package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

/**
 * Maps Node to a JSON object of eight optional keys. Options index i, when case i and mask bit i
 * all refer to the same property, so all three must change together.
 */
class NodeJsonAdapter : k_2<Node> {
    private val options: o_2

    private val nullablePublishDetailsAdapter: k_2<PublishDetails?>
    private val nullableStringAdapter: k_2<String?>
    private val nullableURLAdapter: k_2<URL?>
    private val nullableMetaImageAdapter: k_2<MetaImage?>
    private val nullableListOfModularBlockAdapter: k_2<List<ModularBlock>?>
    private val nullableListOfArticleAdapter: k_2<List<Article>?>

    /**
     * Looked up on the first object that omits a key and reused afterwards. Concurrent first calls
     * may each run the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Node>? = null

    constructor(moshi: A_2) {
        val types = emptySet<Annotation>()
        options = o_2.a("publishDetails", "uid", "title", "url", "categoryDescription", "metaImage", "modularBlocks", "articles")
        nullablePublishDetailsAdapter = moshi.b(PublishDetails::class.java, types, "publishDetails")
        // uid, title and categoryDescription all decode through this one String adapter.
        nullableStringAdapter = moshi.b(String::class.java, types, "uid")
        nullableURLAdapter = moshi.b(URL::class.java, types, "url")
        nullableMetaImageAdapter = moshi.b(MetaImage::class.java, types, "metaImage")
        nullableListOfModularBlockAdapter = moshi.b(F_2.f(MutableList::class.java, ModularBlock::class.java), types, "modularBlocks")
        nullableListOfArticleAdapter = moshi.b(F_2.f(MutableList::class.java, Article::class.java), types, "articles")
    }

    override fun a(reader: JsonReader): Node {
        var publishDetails: PublishDetails? = null
        var uid: String? = null
        var title: String? = null
        var url: URL? = null
        var categoryDescription: String? = null
        var metaImage: MetaImage? = null
        var modularBlocks: List<ModularBlock>? = null
        var articles: List<Article>? = null
        // Starts as all ones. After the loop, the low 8 bits that are still set mark the keys that
        // were absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are dropped. selectName leaves an unmatched name unread, so skipName
            // must run before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A duplicate key overwrites the earlier value, and its bit is already clear.
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.a(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    uid = nullableStringAdapter.a(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = nullableStringAdapter.a(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    url = nullableURLAdapter.a(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    categoryDescription = nullableStringAdapter.a(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    metaImage = nullableMetaImageAdapter.a(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    modularBlocks = nullableListOfModularBlockAdapter.a(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    articles = nullableListOfArticleAdapter.a(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // All 8 property bits cleared means every property was present; otherwise the
        // remaining bits tell the synthetic defaults constructor which ones to fill in.
        return if (mask0 == 0xffffff00.toInt()) {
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
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Node::class.java.getDeclaredConstructor(PublishDetails::class.java, String::class.java, String::class.java, URL::class.java, String::class.java, MetaImage::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, e_2.c).also {
                constructorRef = it
            }
            // For example, a node with only uid and articles gives mask0 0xffffff7d, with bits 1
            // and 7 cleared, so the other six properties take their null defaults.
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

    override fun f(writer: t_2, value: Node?) {
        // Null is rejected; wrap the adapter as the message says to write null Nodes.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        writer.i("publishDetails")
        nullablePublishDetailsAdapter.f(writer, value.publishDetails)
        writer.i("uid")
        nullableStringAdapter.f(writer, value.uid)
        writer.i("title")
        nullableStringAdapter.f(writer, value.title)
        writer.i("url")
        nullableURLAdapter.f(writer, value.url)
        writer.i("categoryDescription")
        nullableStringAdapter.f(writer, value.categoryDescription)
        writer.i("metaImage")
        nullableMetaImageAdapter.f(writer, value.metaImage)
        writer.i("modularBlocks")
        nullableListOfModularBlockAdapter.f(writer, value.modularBlocks)
        writer.i("articles")
        nullableListOfArticleAdapter.f(writer, value.articles)
        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Node" + ")"
    }
}
