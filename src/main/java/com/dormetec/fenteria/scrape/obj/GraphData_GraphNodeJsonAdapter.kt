/*
 * Reads and writes one GraphNode JSON object through Moshi, sharing a single Double adapter for
 * both keys. Both fields have defaults, so each key found clears its own mask bit: bit 0 for
 * value, bit 1 for intervalMin. If both appear the public constructor runs; if either is missing,
 * a reflectively found defaults constructor fills in 0.0 for it. An explicit JSON null for either
 * key throws instead of defaulting.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GraphData_GraphNodeJsonAdapter(moshi: Moshi) : JsonAdapter<GraphData.GraphNode>() {
    private val options: Options = Options.of("value", "intervalMin")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, setOf(), "value")

    @Volatile
    private var constructorRef: Constructor<GraphData.GraphNode>? = null

    override fun fromJson(reader: JsonReader): GraphData.GraphNode {
        // These 0.0 starting values only fill the argument slots; the defaults constructor ignores
        // slots whose bit is still set.
        var value = 0.0
        var intervalMin = 0.0
        // Each defaulted property found in the JSON clears its bit
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    intervalMin = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intervalMin", "intervalMin",
                        reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4; for example, JSON with only "value" leaves -2 and
        // falls to the reflective path.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        return if (mask == 0xFFFFFFFC.toInt()) {
            GraphData.GraphNode(
                value = value,
                intervalMin = intervalMin
            )
        } else {
            // Missing defaulted properties: go through the synthetic defaults constructor
            @Suppress("RedundantNullableReturnType")
            var constructorRef: Constructor<GraphData.GraphNode>? = this.constructorRef
            if (constructorRef == null) {
                // The parameter types are primitive doubles, matching the non-null Double fields,
                // followed by the int mask and the marker.
                constructorRef =
                    GraphData.GraphNode::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(value, intervalMin, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GraphData.GraphNode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value.value)
        writer.name("intervalMin")
        doubleAdapter.toJson(writer, value.intervalMin)
        writer.endObject()
    }

    /**
     * 41 is the length of the text built: 21 for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GraphData.GraphNode").append(')')
    }
}
