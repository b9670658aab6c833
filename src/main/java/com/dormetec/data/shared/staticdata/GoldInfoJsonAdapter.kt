/*
 * Translates between a JSON object and GoldInfo, which has one boolean and three integers. The
 * three integers share a single Int adapter and the flag uses a Boolean adapter, both taken from
 * Moshi when this adapter is built. fromJson fills nullable locals while scanning names and throws
 * if any is still unset after the closing brace. toJson writes all four in the fixed order
 * purchasable, total, sell, base.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GoldInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoldInfo>() {
    /**
     * Indexes 0 to 3 here line up with the when branches in fromJson, so reordering this list
     * means renumbering those branches.
     */
    private val options: Options = Options.of("purchasable", "total", "sell", "base")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
        "purchasable")
    /**
     * total, sell and base all go through this one adapter; "total" is just the first property
     * that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")
    override fun fromJson(reader: JsonReader): GoldInfo {
        var purchasable: Boolean? = null
        var total: Int? = null
        var sell: Int? = null
        var base: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchasable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("purchasable",
                        "purchasable", reader)
                1 -> total = intAdapter.fromJson(reader) ?: throw unexpectedNull("total", "total", reader)
                2 -> sell = intAdapter.fromJson(reader) ?: throw unexpectedNull("sell", "sell", reader)
                3 -> base = intAdapter.fromJson(reader) ?: throw unexpectedNull("base", "base", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"purchasable": true, "total": 300, "sell": 210} reaches this point with base
        // still null, so missingProperty is thrown for base.
        return GoldInfo(
            purchasable = purchasable ?: throw missingProperty("purchasable", "purchasable", reader),
            total = total ?: throw missingProperty("total", "total", reader),
            sell = sell ?: throw missingProperty("sell", "sell", reader),
            base = base ?: throw missingProperty("base", "base", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GoldInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasable")
        booleanAdapter.toJson(writer, value_.purchasable)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("sell")
        intAdapter.toJson(writer, value_.sell)
        writer.name("base")
        intAdapter.toJson(writer, value_.base)
        writer.endObject()
    }

    /**
     * 30 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(GoldInfo)") }
}
