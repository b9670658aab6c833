/*
 * Converts PerksData to and from a JSON object with a treeData object and a perks array. Each
 * value is delegated to an adapter Moshi builds once in the constructor. fromJson assembles the
 * result only after endObject, once both keys are known to be present and non-null. toJson writes
 * treeData then perks, and throws on a null value instead of writing JSON null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PerksDataJsonAdapter(moshi: Moshi) : JsonAdapter<PerksData>() {

    /**
     * The order here sets the indexes: 0 for treeData and 1 for perks.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "treeData", "perks"
    )

    val treeDataAdapter: JsonAdapter<PerkTreeData> = moshi.adapter(
        PerkTreeData::class.java, emptySet(), "treeData"
    )

    /**
     * Built from a parameterized List<PerkInfo> type, so each array element goes through the
     * PerkInfo adapter; an empty array gives an empty list, which passes the null checks.
     */
    val perksAdapter: JsonAdapter<List<PerkInfo>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, PerkInfo::class.java
        ), emptySet(), "perks"
    )

    override fun fromJson(reader: JsonReader): PerksData {
        reader.beginObject()
        var treeData: PerkTreeData? = null
        var perks: List<PerkInfo>? = null

        while (reader.hasNext()) {
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    treeData = treeDataAdapter.fromJson(reader)
                    if (treeData == null) {
                        throw Util.unexpectedNull("treeData", "treeData", reader)
                    }
                }

                1 -> {
                    perks = perksAdapter.fromJson(reader)
                    if (perks == null) {
                        throw Util.unexpectedNull("perks", "perks", reader)
                    }
                }
            }
        }

        reader.endObject()

        if (treeData == null) {
            throw Util.missingProperty("treeData", "treeData", reader)
        }
        if (perks == null) {
            throw Util.missingProperty("perks", "perks", reader)
        }

        return PerksData(treeData, perks)
    }

    override fun toJson(writer: JsonWriter, value_: PerksData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Keys are written in the same order every time, whatever order they were read in.
        writer.beginObject()
        writer.name("treeData")
        treeDataAdapter.toJson(writer, value_.treeData)

        writer.name("perks")
        perksAdapter.toJson(writer, value_.perks)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PerksData)"
    }
}
