/*
 * Converts a PerkTree to and from a JSON object with the keys rootId, layout and statLayout.
 * fromJson walks the object once, matching each name against options by index and storing each
 * value in a nullable local. It builds the PerkTree only after endObject, once all three keys are
 * known to be present. toJson writes the three keys in a fixed order through the same adapters.
 * The adapters come from the Moshi instance once, when the class is constructed, and are reused on
 * every call.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PerkTreeJsonAdapter(moshi: Moshi) : JsonAdapter<PerkTree>() {

    /**
     * The index order here is what the when branches in fromJson match on: 0 is rootId, 1 is
     * layout and 2 is statLayout.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "rootId", "layout", "statLayout"
    )

    val rootIdAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "rootId"
    )

    // Shared by "layout" and "statLayout".
    val layoutAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
        ), emptySet(), "layout"
    )

    override fun fromJson(reader: JsonReader): PerkTree {
        reader.beginObject()
        var rootId: Int? = null
        var layout: List<List<Int>>? = null
        var statLayout: List<List<Int>>? = null

        while (reader.hasNext()) {
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    // selectName gives -1 for names outside options, and both the name and its
                    // whole value are skipped, so extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while a repeated key
                    // simply overwrites the earlier value.
                    rootId = rootIdAdapter.fromJson(reader)
                    if (rootId == null) {
                        throw Util.unexpectedNull("rootId", "rootId", reader)
                    }
                }
                1 -> {
                    layout = layoutAdapter.fromJson(reader)
                    if (layout == null) {
                        throw Util.unexpectedNull("layout", "layout", reader)
                    }
                }
                2 -> {
                    statLayout = layoutAdapter.fromJson(reader)
                    if (statLayout == null) {
                        throw Util.unexpectedNull("statLayout", "statLayout", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Absent keys fail with missingProperty, checked in this order, so {} reports rootId
        // first.
        if (rootId == null) throw Util.missingProperty("rootId", "rootId", reader)
        if (layout == null) throw Util.missingProperty("layout", "layout", reader)
        if (statLayout == null) throw Util.missingProperty("statLayout", "statLayout", reader)

        return PerkTree(rootId, layout, statLayout)
    }

    override fun toJson(writer: JsonWriter, value_: PerkTree?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("rootId")
        rootIdAdapter.toJson(writer, value_.rootId)
        writer.name("layout")
        layoutAdapter.toJson(writer, value_.layout)
        writer.name("statLayout")
        layoutAdapter.toJson(writer, value_.statLayout)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PerkTree)"
    }
}
