/*
 * Converts MatchTeamData to and from JSON, delegating the nested result and record objects to
 * adapters that Moshi looks up for those types. One string adapter serves all three required
 * string keys. fromJson collects values into nullable locals while scanning keys, then checks when
 * constructing the object that the required ones were present. toJson always writes all five keys,
 * including null ones.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class MatchTeamDataJsonAdapter(moshi: Moshi) : JsonAdapter<MatchTeamData>() {
    /**
     * The index of each name is what selectName returns below: name 0, code 1, image 2, result 3,
     * record 4.
     */
    private val options: Options = Options.of("name", "code", "image", "result", "record")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    private val nullableMatchTeamResultAdapter: JsonAdapter<MatchTeamResult?> = moshi.adapter(
        MatchTeamResult::class.java, emptySet(), "result"
    )
    private val nullableMatchTeamRecordAdapter: JsonAdapter<MatchTeamRecord?> = moshi.adapter(
        MatchTeamRecord::class.java, emptySet(), "record"
    )

    override fun fromJson(reader: JsonReader): MatchTeamData {
        reader.beginObject()
        var name: String? = null
        var code: String? = null
        var image: String? = null
        var result: MatchTeamResult? = null
        var record: MatchTeamRecord? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name, code or image throws immediately; a missing key is
                // reported only after the whole object is read.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                // result and record accept null or absence alike and then stay null.
                3 -> result = nullableMatchTeamResultAdapter.fromJson(reader)
                4 -> record = nullableMatchTeamRecordAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in the order name, code, image, so only the first
        // missing one is reported.
        return MatchTeamData(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            result = result,
            record = record
        )
    }

    override fun toJson(writer: JsonWriter, value_: MatchTeamData?) {
        var value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("result")
        nullableMatchTeamResultAdapter.toJson(writer, value.result)
        writer.name("record")
        nullableMatchTeamRecordAdapter.toJson(writer, value.record)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
                append("GeneratedJsonAdapter(").append("MatchTeamData").append(')')
            }
}
