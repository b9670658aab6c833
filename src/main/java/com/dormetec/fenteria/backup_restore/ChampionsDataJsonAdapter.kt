/*
 * Converts ChampionsData to and from a JSON object whose single key, data, holds a map from
 * integer keys to CustomChampionData values that may each be null. Parsing reads every name first
 * and constructs the object afterwards. Unknown keys are skipped, and a null or missing data value
 * throws.
 */
package com.dormetec.fenteria.backup_restore

import app.util.UiHelpers
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChampionsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Individual map values may be null, but the map itself may not; JSON object names must parse
     * as integers to become the Int keys.
     */
    private val mapOfIntNullableCustomChampionDataAdapter: JsonAdapter<Map<Int, CustomChampionData?>> = moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, CustomChampionData::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): ChampionsData {
        var data_: Map<Int, CustomChampionData?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = mapOfIntNullableCustomChampionDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        return ChampionsData(data_ = data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: ChampionsData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writes value.data_ under the JSON name data, the same name fromJson looks for.
        mapOfIntNullableCustomChampionDataAdapter.toJson(writer, value.data_)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(35, "GeneratedJsonAdapter(ChampionsData)", "toString(...)")
}
