/*
 * Reads and writes AllArticlesEdge as a JSON object with one optional node key. fromJson records
 * in mask0 whether node was seen. If it was, the primary constructor runs directly. Otherwise a
 * cached defaults constructor is looked up once, and the mask is passed to it. toJson writes the
 * node key through the nullable adapter.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import app.util.UiHelpers

class AllArticlesEdgeJsonAdapter(moshi: Moshi) : JsonAdapter<AllArticlesEdge>() {
    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AllArticlesEdge>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("node")

    private val nullableFluffyNodeAdapter: JsonAdapter<FluffyNode?> = moshi.adapter(FluffyNode::class.java,
        emptySet(), "node")

    override fun fromJson(reader: JsonReader): AllArticlesEdge {
        var node: FluffyNode? = null
        // -1 while "node" is missing, -2 once it was read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still counts as present, so the primary
                    // constructor runs with node null.
                    node = nullableFluffyNodeAdapter.fromJson(reader)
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
            return AllArticlesEdge(node)
        }
        // Missing properties go through the constructor that applies the defaults
        val localConstructor = this.constructorRef ?: AllArticlesEdge::class.java.getDeclaredConstructor(
            FluffyNode::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // With mask0 = -1 the low bit is set, telling the defaults constructor to replace node
        // with its declared default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(node, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AllArticlesEdge?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("node")
        nullableFluffyNodeAdapter.toJson(writer, value.node)
        writer.endObject()
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(37, "GeneratedJsonAdapter(AllArticlesEdge)", "toString(...)")
    }
}
