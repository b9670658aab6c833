/*
 * Reads and writes DrameDexData as JSON for Moshi. The single property allRoleData goes through a
 * nested adapter that the Moshi instance gives for lists of lists of ChampionRoleData. Reading
 * accepts the property in any position, skips unknown names and rejects a null or missing value.
 */
package com.dormetec.fenteria.lol_composition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DrameDexDataJsonAdapter(moshi: Moshi) : JsonAdapter<DrameDexData>() {
    /**
     * Index 0 in this table matches the name allRoleData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allRoleData")

    private val allRoleDataAdapter: JsonAdapter<List<List<ChampionRoleData>>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Types.newParameterizedType(MutableList::class.java, ChampionRoleData::class.java)
            ),
            emptySet(),
            "allRoleData"
        )

    override fun fromJson(reader: JsonReader): DrameDexData {
        var allRoleData: List<List<ChampionRoleData>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws instead of being stored.
                0 -> allRoleData = allRoleDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("allRoleData", "allRoleData", reader)
                -1 -> {
                    // Names outside options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }


        }
        reader.endObject()

        // Throws when the object ended without allRoleData.
        return DrameDexData(
            allRoleData = allRoleData ?: throw Util.missingProperty("allRoleData", "allRoleData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DrameDexData?) {
        // A null value is not written. Wrapping the adapter with nullSafe() handles nulls instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("allRoleData")
        allRoleDataAdapter.toJson(writer, value.allRoleData)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(DrameDexData)") }
}
