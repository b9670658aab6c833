/*
 * Converts SumVariable to and from a JSON object with fields "p1" and "p2", both read and written
 * through one DescriptionVariable adapter taken from Moshi. Fields may come in any order and
 * unknown names are skipped. The SumVariable is built only after the object closes, so both fields
 * must have appeared with non-null values.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SumVariableJsonAdapter(moshi: Moshi) : JsonAdapter<SumVariable>() {
    /**
     * selectName returns 0 for "p1", 1 for "p2" and -1 for any other name, and that index picks
     * the branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("p1", "p2")

    private val part1Adapter: JsonAdapter<DescriptionVariable> = moshi.adapter<DescriptionVariable>(
        DescriptionVariable::class.java, setOf(), "part1",
    )

    override fun toJson(writer: JsonWriter, value: SumVariable?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("p1")
        part1Adapter.toJson(writer, value.part1)
        writer.name("p2")
        part1Adapter.toJson(writer, value.part2)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SumVariable {
        var part10: DescriptionVariable? = null
        var part2: DescriptionVariable? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    part10 = part1Adapter.fromJson(reader) ?: throw unexpectedNull("part1", "p1", reader)
                }

                1 -> {
                    part2 = part1Adapter.fromJson(reader) ?: throw unexpectedNull("part2", "p2", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value behind, to be read as the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and raises missingProperty, while an
        // explicit JSON null was already rejected by unexpectedNull inside the loop.
        return SumVariable(
            part1 = part10 ?: throw missingProperty("part1", "p1", reader),
            part2 = part2 ?: throw missingProperty("part2", "p2", reader),
        )
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(SumVariable)") }
}
