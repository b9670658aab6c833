/*
 * Converts a BanList to and from JSON with Moshi, handing the tier to a Tier adapter and the
 * entries to a list adapter built for ChampionBanStats. Reading walks the object once, matches
 * names against fixed option indices, skips unknown keys and records in a bit mask whether "bans"
 * appeared. When it did, the public constructor is called directly; otherwise a defaults
 * constructor, found by reflection once and cached, fills in the empty list. Writing always emits
 * "tier" then "bans".
 */
package com.dormetec.fenteria.scrape.obj

import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BanListJsonAdapter(moshi: Moshi) : JsonAdapter<BanList>() {
    private val options: Options = Options.of("tier", "bans")
    private val tierAdapter: JsonAdapter<Tier> = moshi.adapter(Tier::class.java, setOf(), "tier")
    private val listOfChampionBanStatsAdapter: JsonAdapter<List<BanList.ChampionBanStats>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, BanList.ChampionBanStats::class.java),
        setOf(), "bans")

    @Volatile
    private var constructorRef: Constructor<BanList>? = null

    /**
     * Throws for a missing or null tier and for an explicit null bans; a repeated key simply
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): BanList {
        var tier: Tier? = null
        var bans: List<BanList.ChampionBanStats>? = null
        // Each defaulted property found in the JSON clears its bit
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tier = tierAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier", "tier", reader)
                1 -> {
                    bans = listOfChampionBanStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bans", "bans", reader)
                    // Clearing bit 1, which belongs to the bans parameter, turns -1 into -3, the
                    // value checked after the loop.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Tier has no default, so only bit 1 is ever cleared; a mask of -3 means every defaulted
        // field was supplied.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        return if (mask == 0xFFFFFFFD.toInt()) {
            BanList(
                tier = tier ?: throw Util.missingProperty("tier", "tier", reader),
                bans = bans as List<BanList.ChampionBanStats>
            )
        } else {
            // Missing defaulted properties: go through the synthetic defaults constructor
            @Suppress("RedundantNullableReturnType")
            var constructorRef: Constructor<BanList>? = this.constructorRef
            if (constructorRef == null) {
                constructorRef = BanList::class.java.getDeclaredConstructor(Tier::class.java,
                    MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(
                tier ?: throw Util.missingProperty("tier", "tier", reader),
                bans,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BanList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tier")
        tierAdapter.toJson(writer, value.tier)
        writer.name("bans")
        listOfChampionBanStatsAdapter.toJson(writer, value.bans)
        writer.endObject()
    }

    /**
     * 29 is the length of the text built: 21 for the prefix, 7 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("BanList").append(')')
    }
}
