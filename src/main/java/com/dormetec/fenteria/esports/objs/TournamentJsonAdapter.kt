/*
 * Converts a Tournament to and from a JSON object whose keys match the constructor property names
 * one for one. Four delegate adapters, one each for nullable strings, longs, booleans and lists,
 * are obtained once from the Moshi instance when this adapter is built. fromJson collects each
 * key's value into a local variable and builds the Tournament after the object closes. toJson
 * writes every key in one fixed order. The index of each name in options is the branch that
 * fromJson selects, so the options list and the when branches must be changed together.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TournamentJsonAdapter(moshi: Moshi) : JsonAdapter<Tournament>() {
    /**
     * The key list is encoded once. selectName returns the position of the matched key, for
     * example 2 for "dateStart" and 29 for "tags", or -1 for a key that is not listed. Inserting
     * or reordering a name shifts every later index, and fromJson must be changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "overviewPage",
        "dateStart",
        "date",
        "dateStartFuzzy",
        "league",
        "region",
        "prizepool",
        "currency",
        "country",
        "closestTimezone",
        "rulebook",
        "eventType",
        "links",
        "sponsors",
        "organizer",
        "organizers",
        "standardName",
        "standardNameRedirect",
        "split",
        "splitNumber",
        "tournamentLevel",
        "isQualifier",
        "isPlayoffs",
        "isOfficial",
        "year",
        "leagueIconKey",
        "alternativeNames",
        "scrapeLink",
        "tags",
        "suppressTopSchedule",
    )

    /**
     * Shared by all 21 string fields. The "name" label passed as the third argument does not limit
     * which fields use this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType requests the boxed Long adapter, which reads a JSON null as null; the
     * primitive long adapter rejects null. Serves dateStart, date, dateStartFuzzy and splitNumber.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "dateStart")

    /**
     * Boxed Boolean, for the same null handling. Serves isQualifier, isPlayoffs, isOfficial and
     * suppressTopSchedule.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isQualifier")

    /**
     * The type List<Object> makes Moshi read each element with its Object adapter. Elements come
     * back as String, Double, Boolean, Map, List or null according to the JSON token, so numbers
     * arrive as Double: [3] reads as [3.0]. A JSON null for the whole list yields null. Used for
     * both alternativeNames and tags.
     */
    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(),
            "alternativeNames",
        )

    /**
     * Accepts keys in any order. A key that appears twice keeps its last value, and a missing key
     * leaves its field null, so {} produces a Tournament with all 31 fields null. No field is
     * required, so nothing is checked after the loop.
     */
    override fun fromJson(reader: JsonReader): Tournament {
        var name: String? = null
        var overviewPage: String? = null
        var dateStart: Long? = null
        var date: Long? = null
        var dateStartFuzzy: Long? = null
        var league: String? = null
        var region: String? = null
        var prizepool: String? = null
        var currency: String? = null
        var country: String? = null
        var closestTimezone: String? = null
        var rulebook: String? = null
        var eventType: String? = null
        var links: String? = null
        var sponsors: String? = null
        var organizer: String? = null
        var organizers: String? = null
        var standardName: String? = null
        var standardNameRedirect: String? = null
        var split: String? = null
        var splitNumber: Long? = null
        var tournamentLevel: String? = null
        var isQualifier: Boolean? = null
        var isPlayoffs: Boolean? = null
        var isOfficial: Boolean? = null
        var year: String? = null
        var leagueIconKey: String? = null
        var alternativeNames: List<Any?>? = null
        var scrapeLink: String? = null
        var tags: List<Any?>? = null
        var suppressTopSchedule: Boolean? = null

        // Throws if the next token is not an object, including a JSON null, so a nullable
        // Tournament needs a nullSafe wrapper.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A miss leaves the name unread, so the name must be skipped before its value.
                    // skipValue also skips a nested object or array in one step.
                    reader.skipName()
                    reader.skipValue()
                }

                // Each branch hands the reader, positioned at the value, to a delegate adapter. A
                // value of the wrong JSON type, such as an object for name, makes that adapter
                // throw and aborts the whole parse.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> overviewPage = nullableStringAdapter.fromJson(reader)
                2 -> dateStart = nullableLongAdapter.fromJson(reader)
                3 -> date = nullableLongAdapter.fromJson(reader)
                4 -> dateStartFuzzy = nullableLongAdapter.fromJson(reader)
                5 -> league = nullableStringAdapter.fromJson(reader)
                6 -> region = nullableStringAdapter.fromJson(reader)
                7 -> prizepool = nullableStringAdapter.fromJson(reader)
                8 -> currency = nullableStringAdapter.fromJson(reader)
                9 -> country = nullableStringAdapter.fromJson(reader)
                10 -> closestTimezone = nullableStringAdapter.fromJson(reader)
                11 -> rulebook = nullableStringAdapter.fromJson(reader)
                12 -> eventType = nullableStringAdapter.fromJson(reader)
                13 -> links = nullableStringAdapter.fromJson(reader)
                14 -> sponsors = nullableStringAdapter.fromJson(reader)
                15 -> organizer = nullableStringAdapter.fromJson(reader)
                16 -> organizers = nullableStringAdapter.fromJson(reader)
                17 -> standardName = nullableStringAdapter.fromJson(reader)
                18 -> standardNameRedirect = nullableStringAdapter.fromJson(reader)
                19 -> split = nullableStringAdapter.fromJson(reader)
                20 -> splitNumber = nullableLongAdapter.fromJson(reader)
                21 -> tournamentLevel = nullableStringAdapter.fromJson(reader)
                22 -> isQualifier = nullableBooleanAdapter.fromJson(reader)
                23 -> isPlayoffs = nullableBooleanAdapter.fromJson(reader)
                24 -> isOfficial = nullableBooleanAdapter.fromJson(reader)
                25 -> year = nullableStringAdapter.fromJson(reader)
                26 -> leagueIconKey = nullableStringAdapter.fromJson(reader)
                27 -> alternativeNames = nullableListOfNullableAnyAdapter.fromJson(reader)
                28 -> scrapeLink = nullableStringAdapter.fromJson(reader)
                29 -> tags = nullableListOfNullableAnyAdapter.fromJson(reader)
                30 -> suppressTopSchedule = nullableBooleanAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for any enclosing
        // adapter.
        reader.endObject()

        // Named arguments pair each local variable with its parameter, so the order here does not
        // matter. Derived properties such as slug and id are not parameters and are not set.
        return Tournament(
            name = name,
            overviewPage = overviewPage,
            dateStart = dateStart,
            date = date,
            dateStartFuzzy = dateStartFuzzy,
            league = league,
            region = region,
            prizepool = prizepool,
            currency = currency,
            country = country,
            closestTimezone = closestTimezone,
            rulebook = rulebook,
            eventType = eventType,
            links = links,
            sponsors = sponsors,
            organizer = organizer,
            organizers = organizers,
            standardName = standardName,
            standardNameRedirect = standardNameRedirect,
            split = split,
            splitNumber = splitNumber,
            tournamentLevel = tournamentLevel,
            isQualifier = isQualifier,
            isPlayoffs = isPlayoffs,
            isOfficial = isOfficial,
            year = year,
            leagueIconKey = leagueIconKey,
            alternativeNames = alternativeNames,
            scrapeLink = scrapeLink,
            tags = tags,
            suppressTopSchedule = suppressTopSchedule,
        )
    }

    /**
     * Writes all 31 keys on every call, including keys whose value is null. Whether a null becomes
     * a JSON null or the key is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Tournament?) {
        // The check runs before beginObject, so no partial object reaches the writer.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val tournament = value

        // Output key order follows these calls, which match the order of options. Only constructor
        // fields are written.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, tournament.name)
        writer.name("overviewPage")
        nullableStringAdapter.toJson(writer, tournament.overviewPage)
        writer.name("dateStart")
        nullableLongAdapter.toJson(writer, tournament.dateStart)
        writer.name("date")
        nullableLongAdapter.toJson(writer, tournament.date)
        writer.name("dateStartFuzzy")
        nullableLongAdapter.toJson(writer, tournament.dateStartFuzzy)
        writer.name("league")
        nullableStringAdapter.toJson(writer, tournament.league)
        writer.name("region")
        nullableStringAdapter.toJson(writer, tournament.region)
        writer.name("prizepool")
        nullableStringAdapter.toJson(writer, tournament.prizepool)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, tournament.currency)
        writer.name("country")
        nullableStringAdapter.toJson(writer, tournament.country)
        writer.name("closestTimezone")
        nullableStringAdapter.toJson(writer, tournament.closestTimezone)
        writer.name("rulebook")
        nullableStringAdapter.toJson(writer, tournament.rulebook)
        writer.name("eventType")
        nullableStringAdapter.toJson(writer, tournament.eventType)
        writer.name("links")
        nullableStringAdapter.toJson(writer, tournament.links)
        writer.name("sponsors")
        nullableStringAdapter.toJson(writer, tournament.sponsors)
        writer.name("organizer")
        nullableStringAdapter.toJson(writer, tournament.organizer)
        writer.name("organizers")
        nullableStringAdapter.toJson(writer, tournament.organizers)
        writer.name("standardName")
        nullableStringAdapter.toJson(writer, tournament.standardName)
        writer.name("standardNameRedirect")
        nullableStringAdapter.toJson(writer, tournament.standardNameRedirect)
        writer.name("split")
        nullableStringAdapter.toJson(writer, tournament.split)
        writer.name("splitNumber")
        nullableLongAdapter.toJson(writer, tournament.splitNumber)
        writer.name("tournamentLevel")
        nullableStringAdapter.toJson(writer, tournament.tournamentLevel)
        writer.name("isQualifier")
        nullableBooleanAdapter.toJson(writer, tournament.isQualifier)
        writer.name("isPlayoffs")
        nullableBooleanAdapter.toJson(writer, tournament.isPlayoffs)
        writer.name("isOfficial")
        nullableBooleanAdapter.toJson(writer, tournament.isOfficial)
        writer.name("year")
        nullableStringAdapter.toJson(writer, tournament.year)
        writer.name("leagueIconKey")
        nullableStringAdapter.toJson(writer, tournament.leagueIconKey)
        writer.name("alternativeNames")
        // Each element is written through the adapter for its runtime class, so one list can mix
        // strings, numbers, maps and nulls.
        nullableListOfNullableAnyAdapter.toJson(writer, tournament.alternativeNames)
        writer.name("scrapeLink")
        nullableStringAdapter.toJson(writer, tournament.scrapeLink)
        writer.name("tags")
        nullableListOfNullableAnyAdapter.toJson(writer, tournament.tags)
        writer.name("suppressTopSchedule")
        nullableBooleanAdapter.toJson(writer, tournament.suppressTopSchedule)
        writer.endObject()
    }

    /**
     * Fixed text for debug output and error messages; it contains no field values. The capacity of
     * 32 only presizes the buffer.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter")
        append('(')
        append("Tournament")
        append(')')
    }
}
