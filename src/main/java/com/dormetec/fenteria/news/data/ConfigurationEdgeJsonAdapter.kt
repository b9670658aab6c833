/*
 * Reads and writes ConfigurationEdge as a JSON object with one key, node, whose value goes to the
 * StickyNode adapter that Moshi supplies. fromJson skips other keys and records in mask0 whether
 * node appeared. It then uses the primary constructor if node appeared, and the cached synthetic
 * defaults constructor if not.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurationEdgeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConfigurationEdge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("node")

    /**
     * Looked up in the constructor, so building this adapter needs Moshi to resolve StickyNode.
     */
    private val nullableStickyNodeAdapter: JsonAdapter<StickyNode?> = moshi.adapter(
        StickyNode::class.java, emptySet(),
        "node"
    )

    @Volatile
    private var constructorRef: Constructor<ConfigurationEdge>? = null

    override fun fromJson(reader: JsonReader): ConfigurationEdge {
        var node: StickyNode? = null
        // One bit per field, cleared when the field was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The delegate parses the nested object fully before the loop resumes; a JSON
                    // null yields null but still clears bit 0x1.
                    node = nullableStickyNodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means node was present, even if null; -1 means it was absent.
        if (mask0 == 0xfffffffe.toInt()) {
            return ConfigurationEdge(
                node = node
            )
        } else {
            // Some fields were missing: let the defaults constructor fill them in.
            val localConstructor: Constructor<ConfigurationEdge> =
                this.constructorRef ?: ConfigurationEdge::class.java.getDeclaredConstructor(
                    StickyNode::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                node,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConfigurationEdge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("node")
        // Writes the node key for every value; a null node is left to the writer's null handling.
        nullableStickyNodeAdapter.toJson(writer, value_.node)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ConfigurationEdge")
            .append(')')
    }
}
