/*
 * Maps Configuration to and from a JSON object whose edges key holds an array. The array goes
 * through a List adapter built from a parameterized type, which uses Moshi's ConfigurationEdge
 * adapter for each element. Parsing therefore flows from Configuration to the list, to each
 * ConfigurationEdge, then to StickyNode. fromJson tracks the key in mask0 and picks the primary or
 * synthetic defaults constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<Configuration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("edges")

    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would erase,
     * so Moshi can pick the element adapter.
     */
    private val nullableListOfConfigurationEdgeAdapter:
            JsonAdapter<List<ConfigurationEdge>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ConfigurationEdge::class.java
        ),
        emptySet(),
        "edges"
    )

    @Volatile
    private var constructorRef: Constructor<Configuration>? = null

    override fun fromJson(reader: JsonReader): Configuration {
        var edges: List<ConfigurationEdge>? = null
        // One bit per field, cleared when the field was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array gives an empty list and clears the bit; a JSON null gives
                    // null and also clears it.
                    edges = nullableListOfConfigurationEdgeAdapter.fromJson(reader)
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
        if (mask0 == 0xfffffffe.toInt()) {
            return Configuration(
                edges = edges
            )
        } else {
            // Some fields were missing: let the defaults constructor fill them in.
            val localConstructor: Constructor<Configuration> =
                this.constructorRef ?: Configuration::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup names List::class.java because the JVM constructor signature has the
            // erased type; the arguments follow it: edges, mask0, then null for the marker.
            return localConstructor.newInstance(
                edges,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Configuration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("edges")
        nullableListOfConfigurationEdgeAdapter.toJson(writer, value_.edges)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the result: 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Configuration").append(')')
    }
}
