/*
 * Converts AllArticles to and from a JSON object with a single optional edges array, decoded
 * through a Moshi adapter for List<AllArticlesEdge>. Unknown keys are skipped. A present edges
 * key, even with a null value, goes straight to the primary constructor. An absent one sends mask0
 * to the cached defaults constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import app.util.UiHelpers

class AllArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<AllArticles>() {
    /**
     * Filled after the first object lacking edges; volatile makes the stored reference visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AllArticles>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("edges")

    /**
     * Built from a parameterized List type so Moshi decodes each element with the adapter it
     * resolves for AllArticlesEdge.
     */
    private val nullableListOfAllArticlesEdgeAdapter: JsonAdapter<List<AllArticlesEdge>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AllArticlesEdge::class.java),
            emptySet(), "edges")

    override fun fromJson(reader: JsonReader): AllArticles {
        var edges: List<AllArticlesEdge>? = null
        // -1 while "edges" is missing, -2 once it was read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    edges = nullableListOfAllArticlesEdgeAdapter.fromJson(reader)
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask0 == -2) {
            return AllArticles(edges)
        }
        // Missing properties go through the constructor that applies the defaults
        val localConstructor = this.constructorRef ?: AllArticles::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: input {} leaves edges null and mask0 at -1, whose bit 0 makes the defaults
        // constructor substitute the declared null default for edges.
        return localConstructor.newInstance(edges, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AllArticles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("edges")
        nullableListOfAllArticlesEdgeAdapter.toJson(writer, value.edges)
        writer.endObject()
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(33, "GeneratedJsonAdapter(AllArticles)", "toString(...)")
    }
}
