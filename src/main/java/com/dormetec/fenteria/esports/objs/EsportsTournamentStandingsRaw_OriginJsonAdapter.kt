/*
 * Maps an origin JSON object, with required keys structuralId, type and slot, to an Origin and
 * back. Values are read into nullable locals in whatever order the keys appear, and unknown keys
 * are skipped. Only after the object is closed are the three checked for presence. toJson writes
 * them back in the order structuralId, type, slot.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Origin
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_OriginJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Origin>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("structuralId", "type", "slot")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "structuralId",
        )

    /**
     * type is decoded by whatever Type adapter the Moshi instance holds. This class adds only the
     * null and presence checks around it.
     */
    private val typeAdapter: JsonAdapter<Type> =
        moshi.adapter(
            Type::class.java,
            emptySet(),
            "type",
        )

    /**
     * slot is held as a Long. A fractional slot such as 1.5 is rejected by the reader rather than
     * truncated.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "slot",
        )

    override fun fromJson(reader: JsonReader): Origin {
        var structuralId: String? = null
        var type: Type? = null
        var slot: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices are 0 structuralId, 1 type, 2 slot, and -1 for anything else. A repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    structuralId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "structuralId",
                                "structuralId",
                                reader,
                            )
                }

                1 -> {
                    type =
                        typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )
                }

                2 -> {
                    // {"slot":null} fails here with an unexpected-null error, while an absent slot
                    // fails only after the loop.
                    slot =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "slot",
                                "slot",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // For example, an object with structuralId "s", a valid type and slot 3 yields an Origin
        // with slot 3L. Dropping "type" throws a missing-property error for type.
        return Origin(
            structuralId =
                structuralId
                    ?: throw Util.missingProperty("structuralId", "structuralId", reader),
            type =
                type ?: throw Util.missingProperty("type", "type", reader),
            slot =
                slot ?: throw Util.missingProperty("slot", "slot", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Origin?) {
        // A null Origin is refused. A caller that needs a JSON null must use nullSafe() on this
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("structuralId")
        stringAdapter.toJson(writer, value.structuralId)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("slot")
        longAdapter.toJson(writer, value.slot)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Origin)")
        }
}
