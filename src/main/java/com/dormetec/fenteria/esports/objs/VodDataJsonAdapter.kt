/*
 * Converts VodData to and from a JSON object whose six keys pb, gs, highlights, pov, og and r each
 * hold a LinkData. One LinkData adapter from Moshi serves every key; fromJson gathers values into
 * locals and builds VodData after the object closes, and toJson emits all six keys in fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [VodData].
 */
class VodDataJsonAdapter(moshi: Moshi) : JsonAdapter<VodData>() {

    /**
     * Positions here give the branch numbers in fromJson, from pb at 0 to r at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pb", "gs", "highlights", "pov", "og", "r")

    /**
     * Fetched once and reused for all six fields, since they share the LinkData type.
     */
    private val nullableLinkDataAdapter: JsonAdapter<Any?> = moshi.adapter(
        LinkData::class.java,
        kotlin.collections.emptySet(), "pb")

    override fun fromJson(reader: JsonReader): VodData {
        // Missing keys leave these null, and a repeated key keeps its last value.
        var pb: LinkData? = null
        var gs: LinkData? = null
        var highlights: LinkData? = null
        var pov: LinkData? = null
        var og: LinkData? = null
        var r: LinkData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pb = nullableLinkDataAdapter.fromJson(reader) as LinkData?
                1 -> gs = nullableLinkDataAdapter.fromJson(reader) as LinkData?
                2 -> highlights = nullableLinkDataAdapter.fromJson(reader) as LinkData?
                3 -> pov = nullableLinkDataAdapter.fromJson(reader) as LinkData?
                4 -> og = nullableLinkDataAdapter.fromJson(reader) as LinkData?
                5 -> r = nullableLinkDataAdapter.fromJson(reader) as LinkData?
                -1 -> {
                    // For an unrecognised key both the name and its value are skipped, so the next
                    // selectName sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VodData(
            pb = pb,
            gs = gs,
            highlights = highlights,
            pov = pov,
            og = og,
            r = r
        )
    }

    override fun toJson(writer: JsonWriter, value: VodData?) {
        if (value == null) {
            // Null input is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys go out in the same order as options, pb through r, whichever of them are null.
        writer.name("pb")
        nullableLinkDataAdapter.toJson(writer, value.pb)

        writer.name("gs")
        nullableLinkDataAdapter.toJson(writer, value.gs)

        writer.name("highlights")
        nullableLinkDataAdapter.toJson(writer, value.highlights)

        writer.name("pov")
        nullableLinkDataAdapter.toJson(writer, value.pov)

        writer.name("og")
        nullableLinkDataAdapter.toJson(writer, value.og)

        writer.name("r")
        nullableLinkDataAdapter.toJson(writer, value.r)

        writer.endObject()
    }

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(VodData)") }
}
