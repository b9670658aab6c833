/*
 * Reads and writes MatchupsData as a JSON object with Moshi. fromJson tracks in a bitmask which of
 * the three keys it has seen. When all three are present it calls the primary constructor.
 * Otherwise it calls, through cached reflection, the constructor Kotlin provides for default
 * arguments, so absent keys get the defaults declared on MatchupsData.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.matchups.Matchup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class MatchupsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MatchupsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "timestamp", "data")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "version")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    private val nullableListOfMatchupAdapter: JsonAdapter<List<Matchup>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Matchup::class.java), emptySet(), "data")

    /**
     * The constructor is looked up the first time it is needed. Two threads racing here may both
     * do the lookup, which only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MatchupsData>? = null

    @Suppress(names = arrayOf("DEPRECATION"))
    override fun fromJson(reader: JsonReader): MatchupsData {
        var version: Int? = null
        var timestamp: Long? = null
        var data: List<Matchup>? = null
        // The mask starts with every bit set: bit 0 stands for version, bit 1 for timestamp and
        // bit 2 for data. A key's bit is cleared when the key is read, even if its value is JSON
        // null, so an explicit null stays null rather than taking the default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // version
                    version = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // timestamp
                    timestamp = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // data
                    data = this.nullableListOfMatchupAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // all fields present: no defaults needed
        if (mask0 == 0xfffffff8.toInt()) {
            return MatchupsData(version, timestamp, data)
        } else {
            // The parameters are the three values, the Int mask whose set bits select defaults,
            // and the marker, passed as null. For example, {"data":[]} leaves the mask at
            // 0xfffffffb, so version becomes 1 and timestamp becomes 0.
            val localConstructor: Constructor<MatchupsData> =
                    this.constructorRef ?:
                    (MatchupsData::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Long::class.javaObjectType,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    })
            return localConstructor.newInstance(
                version,
                timestamp,
                data,
                mask0,
                null
            )

        }
    }

    /**
     * Writes all three names in a fixed order; whether null values appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MatchupsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        this.nullableIntAdapter.toJson(writer, value.version)
        writer.name("timestamp")
        this.nullableLongAdapter.toJson(writer, value.timestamp)
        writer.name("data")
        this.nullableListOfMatchupAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("MatchupsData")
            append(')')
        }
}
