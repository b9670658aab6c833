/*
 * Converts DtoEsportsTeam to and from JSON objects with Moshi. fromJson walks the object's keys
 * and maps each one to a slot index through the options table. It reads each value with one of two
 * adapters built once in the constructor, then builds the team from whatever was found. toJson
 * writes the same twenty-two keys back in a fixed order. Both directions rely on the key list in
 * options and the when branches agreeing index by index.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DtoEsportsTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DtoEsportsTeam>() {
    /**
     * Key order here fixes the indices selectName returns: "name" is 0 and "imageUrl" is 21, so
     * inserting a key in the middle shifts every later index and the when branches in fromJson
     * must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "overviewPage", "short", "location", "teamLocation", "region", "organizationPage",
        "image", "twitter", "youtube", "facebook", "instagram", "discord", "snapchat", "vk",
        "subreddit", "website", "rosterPhoto", "isDisbanded", "renamedTo", "isLowercase",
        "imageUrl",
    )

    /**
     * One String adapter serves all twenty text fields; a JSON null comes back as null and is
     * stored as is, since every text property of the team is nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean, so isDisbanded and isLowercase can hold
     * null as well as true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isDisbanded")

    override fun toString(): String = "GeneratedJsonAdapter(DtoEsportsTeam)"

    /**
     * Every property is nullable, so a key that never appears leaves its local at null: {} yields
     * a team with all twenty-two fields null and no missing-property error.
     */
    override fun fromJson(reader: JsonReader): DtoEsportsTeam {
        // Throws before any field is read if the next token is not an object, for example a
        // top-level array or a JSON null.
        reader.beginObject()
        // Values wait in locals until the whole object has been read, because the data class is
        // built in a single constructor call at the end.
        var name: String? = null
        var overviewPage: String? = null
        var short: String? = null
        var location: String? = null
        var teamLocation: String? = null
        var region: String? = null
        var organizationPage: String? = null
        var image: String? = null
        var twitter: String? = null
        var youtube: String? = null
        var facebook: String? = null
        var instagram: String? = null
        var discord: String? = null
        var snapchat: String? = null
        var vk: String? = null
        var subreddit: String? = null
        var website: String? = null
        var rosterPhoto: String? = null
        var isDisbanded: Boolean? = null
        var renamedTo: String? = null
        var isLowercase: Boolean? = null
        var imageUrl: String? = null
        // If a key repeats, its branch runs again and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index when it matches an entry in
            // options; on no match it returns -1 without consuming the name, which is why the -1
            // branch must skip it.
            when (reader.selectName(this.options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> overviewPage = nullableStringAdapter.fromJson(reader)
                2 -> short = nullableStringAdapter.fromJson(reader)
                3 -> location = nullableStringAdapter.fromJson(reader)
                4 -> teamLocation = nullableStringAdapter.fromJson(reader)
                5 -> region = nullableStringAdapter.fromJson(reader)
                6 -> organizationPage = nullableStringAdapter.fromJson(reader)
                7 -> image = nullableStringAdapter.fromJson(reader)
                8 -> twitter = nullableStringAdapter.fromJson(reader)
                9 -> youtube = nullableStringAdapter.fromJson(reader)
                10 -> facebook = nullableStringAdapter.fromJson(reader)
                11 -> instagram = nullableStringAdapter.fromJson(reader)
                12 -> discord = nullableStringAdapter.fromJson(reader)
                13 -> snapchat = nullableStringAdapter.fromJson(reader)
                14 -> vk = nullableStringAdapter.fromJson(reader)
                15 -> subreddit = nullableStringAdapter.fromJson(reader)
                16 -> website = nullableStringAdapter.fromJson(reader)
                17 -> rosterPhoto = nullableStringAdapter.fromJson(reader)
                18 -> isDisbanded = nullableBooleanAdapter.fromJson(reader)
                19 -> renamedTo = nullableStringAdapter.fromJson(reader)
                20 -> isLowercase = nullableBooleanAdapter.fromJson(reader)
                21 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // extra keys do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the hasNext loop has already read or skipped every member,
        // as endObject requires.
        reader.endObject()
        return DtoEsportsTeam(
                name = name,
                overviewPage = overviewPage,
                short = short,
                location = location,
                teamLocation = teamLocation,
                region = region,
                organizationPage = organizationPage,
                image = image,
                twitter = twitter,
                youtube = youtube,
                facebook = facebook,
                instagram = instagram,
                discord = discord,
                snapchat = snapchat,
                vk = vk,
                subreddit = subreddit,
                website = website,
                rosterPhoto = rosterPhoto,
                isDisbanded = isDisbanded,
                renamedTo = renamedTo,
                isLowercase = isLowercase,
                imageUrl = imageUrl
        )
    }

    /**
     * Writes every field, null ones included, in the same order as options; whether a null field
     * appears as "key": null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DtoEsportsTeam?) {
        // A null team is rejected rather than written as JSON null; the wrapper returned by
        // nullSafe() on this adapter handles that case instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("overviewPage")
        nullableStringAdapter.toJson(writer, value.overviewPage)
        writer.name("short")
        nullableStringAdapter.toJson(writer, value.short)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("teamLocation")
        nullableStringAdapter.toJson(writer, value.teamLocation)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)
        writer.name("organizationPage")
        nullableStringAdapter.toJson(writer, value.organizationPage)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("twitter")
        nullableStringAdapter.toJson(writer, value.twitter)
        writer.name("youtube")
        nullableStringAdapter.toJson(writer, value.youtube)
        writer.name("facebook")
        nullableStringAdapter.toJson(writer, value.facebook)
        writer.name("instagram")
        nullableStringAdapter.toJson(writer, value.instagram)
        writer.name("discord")
        nullableStringAdapter.toJson(writer, value.discord)
        writer.name("snapchat")
        nullableStringAdapter.toJson(writer, value.snapchat)
        writer.name("vk")
        nullableStringAdapter.toJson(writer, value.vk)
        writer.name("subreddit")
        nullableStringAdapter.toJson(writer, value.subreddit)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.name("rosterPhoto")
        nullableStringAdapter.toJson(writer, value.rosterPhoto)
        writer.name("isDisbanded")
        nullableBooleanAdapter.toJson(writer, value.isDisbanded)
        writer.name("renamedTo")
        nullableStringAdapter.toJson(writer, value.renamedTo)
        writer.name("isLowercase")
        nullableBooleanAdapter.toJson(writer, value.isLowercase)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
