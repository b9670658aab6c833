/*
 * Reads and writes AramData as a JSON object with the keys championId and aramBuild, delegating
 * each value to an adapter obtained from the Moshi instance. fromJson walks the object's names,
 * fills two nullable locals, and builds AramData only after endObject, so the key order in the
 * input does not matter.
 */
package com.dormetec.fenteria.aram_builds.website_adapter

import app.util.UiHelpers
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AramDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AramData>() {
    /**
     * The index of each name here is what selectName returns, matching the 0 and 1 branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("championId", "aramBuild")

    private val championIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "championId")

    private val aramBuildAdapter: JsonAdapter<List<OtherBuild.AramBuild>> = moshi.adapter(Types.newParameterizedType(List::class.java, OtherBuild.AramBuild::class.java), emptySet(), "aramBuild")

    override fun fromJson(reader: JsonReader): AramData {
        var championId: Int? = null
        var aramBuild: List<OtherBuild.AramBuild>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails at once, while a repeated key simply overwrites
                    // the earlier value.
                    championId = championIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championId", "championId", reader)
                }
                1 -> {
                    aramBuild = aramBuildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aramBuild", "aramBuild", reader)
                }
            }
        }
        reader.endObject()
        // A key absent from the object fails here through missingProperty, after the whole object
        // has been read.
        return AramData(championId = championId ?: throw Util.missingProperty("championId", "championId", reader), aramBuild = aramBuild ?: throw Util.missingProperty("aramBuild", "aramBuild", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: AramData?,
    ) {
        // Null is rejected; callers who want null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("championId")
        championIdAdapter.toJson(writer, value.championId)
        writer.name("aramBuild")
        aramBuildAdapter.toJson(writer, value.aramBuild)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(30, "GeneratedJsonAdapter(AramData)", "toString(...)")
}
