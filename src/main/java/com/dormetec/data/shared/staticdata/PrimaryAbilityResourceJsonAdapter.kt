/*
 * Converts PrimaryAbilityResource to and from a JSON object with five keys, all optional. Unlike
 * the other adapters here, fromJson has no null or missing checks. Each local starts as null and
 * stays null unless its key appears, so {} yields an object with every field null. toJson always
 * names all five keys and passes nulls on to the adapters.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PrimaryAbilityResourceJsonAdapter(moshi: Moshi) : JsonAdapter<PrimaryAbilityResource>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "arType", "arBase", "arPerLevel", "arRegen", "arRegenPerLevel"
    )

    val arTypeAdapter: JsonAdapter<ArType?> = moshi.adapter(
        ArType::class.java, emptySet(), "arType"
    )

    // Shared by all four numeric fields.
    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "arBase"
    )

    override fun fromJson(reader: JsonReader): PrimaryAbilityResource {
        reader.beginObject()

        var arType: ArType? = null
        var arBase: Double? = null
        var arPerLevel: Double? = null
        var arRegen: Double? = null
        var arRegenPerLevel: Double? = null

        while (reader.hasNext()) {
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the previous value, including with null.
                0 -> arType = arTypeAdapter.fromJson(reader)

                // The boxed Double adapter reads JSON null as null and reads integers as doubles,
                // so "arBase": 5 gives 5.0.
                1 -> arBase = doubleAdapter.fromJson(reader)

                2 -> arPerLevel = doubleAdapter.fromJson(reader)

                3 -> arRegen = doubleAdapter.fromJson(reader)

                4 -> arRegenPerLevel = doubleAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Constructor arguments are positional, so their order must match the data class
        // declaration.
        return PrimaryAbilityResource(
            arType, arBase, arPerLevel, arRegen, arRegenPerLevel
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrimaryAbilityResource?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        // Whether a null field appears as "arType": null or is left out depends on the writer's
        // serializeNulls setting.
        writer.name("arType")
        arTypeAdapter.toJson(writer, value_.arType)

        writer.name("arBase")
        doubleAdapter.toJson(writer, value_.arBase)

        writer.name("arPerLevel")
        doubleAdapter.toJson(writer, value_.arPerLevel)

        writer.name("arRegen")
        doubleAdapter.toJson(writer, value_.arRegen)

        writer.name("arRegenPerLevel")
        doubleAdapter.toJson(writer, value_.arRegenPerLevel)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PrimaryAbilityResource)"
    }
}
