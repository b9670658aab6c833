/*
 * Reads and writes GraphData JSON objects through Moshi, using a nullable DoubleArray adapter for
 * experienceRate and a list adapter for GraphNode entries. Unknown keys are skipped, and a missing
 * or null experienceRate just stays null. Because winRateByGameLength has a default, its presence
 * is tracked in a bit mask that decides between the direct constructor and a reflective defaults
 * constructor cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GraphDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphData>() {
    private val options: Options = Options.of("experienceRate", "winRateByGameLength")
    private val nullableDoubleArrayAdapter: JsonAdapter<DoubleArray?> =
        moshi.adapter(DoubleArray::class.java, setOf(), "experienceRate")
    private val nullableListOfGraphNodeAdapter: JsonAdapter<List<GraphData.GraphNode>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, GraphData.GraphNode::class.java), setOf(),
        "winRateByGameLength")

    @Volatile
    private var constructorRef: Constructor<GraphData>? = null

    override fun fromJson(reader: JsonReader): GraphData {
        var experienceRate: DoubleArray? = null
        var winRateByGameLength: List<GraphData.GraphNode>? = null
        // Each defaulted property found in the JSON clears its bit
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> experienceRate = nullableDoubleArrayAdapter.fromJson(reader)
                1 -> {
                    winRateByGameLength = nullableListOfGraphNodeAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // takes the direct path while an absent key does not.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 1 belongs to a defaulted parameter; -3 means the key was present, while an
        // untouched -1 means it was absent.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        return if (mask == 0xFFFFFFFD.toInt()) {
            GraphData(
                experienceRate = experienceRate,
                winRateByGameLength = winRateByGameLength
            )
        } else {
            // Missing defaulted properties: go through the synthetic defaults constructor
            @Suppress("RedundantNullableReturnType")
            var constructorRef: Constructor<GraphData>? = this.constructorRef
            // Looked up once per adapter instance; threads racing here may each look it up, and
            // each stores an equivalent reference.
            if (constructorRef == null) {
                constructorRef = GraphData::class.java.getDeclaredConstructor(
                    DoubleArray::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // With mask -1 the defaults constructor replaces the null list argument with the
            // declared default, itself null.
            constructorRef.newInstance(experienceRate, winRateByGameLength, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GraphData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("experienceRate")
        nullableDoubleArrayAdapter.toJson(writer, value.experienceRate)
        writer.name("winRateByGameLength")
        nullableListOfGraphNodeAdapter.toJson(writer, value.winRateByGameLength)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GraphData").append(')')
    }
}
