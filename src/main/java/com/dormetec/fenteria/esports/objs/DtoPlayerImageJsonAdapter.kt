/*
 * Converts DtoPlayerImage to and from JSON objects, requiring link and fileName to be present and
 * non-null while the other five fields may be absent or null. fromJson collects values in locals
 * chosen by the index from options, then checks the two required ones when building the object.
 * toJson writes all seven keys in the same order as options.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DtoPlayerImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DtoPlayerImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "link",
        "fileName",
        "imageType",
        "isProfileImage",
        "tournament",
        "team",
        "url",
    )

    /**
     * Used for link and fileName, whose properties are non-null; the adapter still returns null
     * for a JSON null, so each read below is followed by an explicit check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "link")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "imageType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isProfileImage")

    override fun toString(): String = "GeneratedJsonAdapter(DtoPlayerImage)"

    override fun fromJson(reader: JsonReader): DtoPlayerImage {
        reader.beginObject()
        var link: String? = null
        var fileName: String? = null
        var imageType: String? = null
        var isProfileImage: Boolean? = null
        var tournament: String? = null
        var team: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    link = stringAdapter.fromJson(reader)
                    // An explicit "link": null fails here at once with a JsonDataException naming
                    // the property and the reader's path, instead of waiting for the end of the
                    // object.
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link",
                                reader)
                    }
                }
                1 -> {
                    fileName = stringAdapter.fromJson(reader)
                    if (fileName == null) {
                        throw Util.unexpectedNull("fileName", "fileName",
                                reader)
                    }
                }
                // Optional fields keep whatever was read, null included, and stay null when their
                // key is absent.
                2 -> imageType = nullableStringAdapter.fromJson(reader)
                3 -> isProfileImage = nullableBooleanAdapter.fromJson(reader)
                4 -> tournament = nullableStringAdapter.fromJson(reader)
                5 -> team = nullableStringAdapter.fromJson(reader)
                6 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is still null here, so the elvis throws a
        // missing-property error: {"fileName":"a.png"} reaches the closing brace and then fails on
        // link.
        return DtoPlayerImage(
                link = link ?: throw Util.missingProperty("link", "link", reader),
                fileName = fileName
                        ?: throw Util.missingProperty("fileName", "fileName", reader),
                imageType = imageType,
                isProfileImage = isProfileImage,
                tournament = tournament,
                team = team,
                url = url
        )
    }

    /**
     * link and fileName are non-null in the type, so they go through the plain String adapter; the
     * other five use the nullable ones.
     */
    override fun toJson(writer: JsonWriter, value: DtoPlayerImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("fileName")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("imageType")
        nullableStringAdapter.toJson(writer, value.imageType)
        writer.name("isProfileImage")
        nullableBooleanAdapter.toJson(writer, value.isProfileImage)
        writer.name("tournament")
        nullableStringAdapter.toJson(writer, value.tournament)
        writer.name("team")
        nullableStringAdapter.toJson(writer, value.team)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
