/*
 * Reads and writes LeagueList JSON for Moshi while keeping the default values LeagueList declares.
 * fromJson records in a bit mask which of the five keys were present. When all five were seen it
 * calls the constructor directly; otherwise it calls the Kotlin default-argument constructor,
 * found by reflection and cached in constructorRef, which fills each missing property with its
 * default. toJson writes all five keys.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers
import com.dormetec.fenteria.summonerlookup.enums.QueueType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LeagueListJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueList>() {
    @Volatile
    private var constructorRef: Constructor<LeagueList>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("leagueId", "entries", "tier", "name", "queueType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "leagueId")
    private val nullableListOfLeagueItemAdapter: JsonAdapter<List<LeagueItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, LeagueItem::class.java), emptySet(), "entries")
    private val nullableTierAdapter: JsonAdapter<Tier?> = moshi.adapter(Tier::class.java, emptySet(), "tier")
    private val nullableQueueTypeAdapter: JsonAdapter<QueueType?> = moshi.adapter(QueueType::class.java, emptySet(), "queueType")

    override fun fromJson(reader: JsonReader): LeagueList? {
        reader.beginObject()
        var leagueId: String? = null
        var entries: List<LeagueItem>? = null
        var tier: Tier? = null
        var name: String? = null
        var queueType: QueueType? = null
        // Bit values are leagueId 1, entries 2, tier 4, name 8 and queueType 16, and a bit stays
        // set while its key is missing; starting at -1 sets all of them.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    leagueId = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 1.inv())
                }
                1 -> {
                    entries = nullableListOfLeagueItemAdapter.fromJson(reader)
                    mask = (mask and 2.inv())
                }
                2 -> {
                    tier = nullableTierAdapter.fromJson(reader)
                    mask = (mask and 4.inv())
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // A JSON null for name still clears its bit, so name ends up null rather than
                    // the empty-string default.
                    mask = (mask and 8.inv())
                }
                4 -> {
                    queueType = nullableQueueTypeAdapter.fromJson(reader)
                    mask = (mask and 16.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its low five bits cleared is -32, meaning every value came from the input and no
        // default is needed. If only leagueId and entries are present, the mask is -4, bits 4, 8
        // and 16 remain set, and the else branch runs.
        return if (mask == -32) {
            LeagueList(
                    leagueId = leagueId,
                    entries = entries,
                    tier = tier,
                    name = name,
                    queueType = queueType
            )
        } else {
            // The defaults constructor takes the five properties, then the Int mask, then a marker
            // parameter of type DEFAULT_CONSTRUCTOR_MARKER, which is why its signature lists these
            // seven types.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LeagueList> = this.constructorRef ?:
                    LeagueList::class.java.getDeclaredConstructor(String::class.java, List::class.java, Tier::class.java, String::class.java, QueueType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each set bit makes the constructor ignore the passed value and use the default, so
            // mask -4 gives tier null, name "" and queueType null; the trailing null fills the
            // marker slot.
            localConstructor.newInstance(
                    leagueId,
                    entries,
                    tier,
                    name,
                    queueType,
                    mask,
                    null
            )
        }
    }

    /**
     * The keys are written in the same order as the options table. Every value, null or not, goes
     * to its delegate adapter unchanged.
     */
    override fun toJson(writer: JsonWriter, value: LeagueList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leagueId")
        nullableStringAdapter.toJson(writer, value.leagueId)
        writer.name("entries")
        nullableListOfLeagueItemAdapter.toJson(writer, value.entries)
        writer.name("tier")
        nullableTierAdapter.toJson(writer, value.tier)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("queueType")
        nullableQueueTypeAdapter.toJson(writer, value.queueType)
        writer.endObject()
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(32, "GeneratedJsonAdapter(LeagueList)", "toString(...)")
    }
}
