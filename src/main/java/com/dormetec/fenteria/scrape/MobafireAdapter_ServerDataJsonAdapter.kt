/*
 * Reads and writes MobafireAdapter.ServerData as a JSON object with version, timestamp and data.
 * fromJson matches names through options by index and records in a bit mask which fields appeared.
 * When all three were present it builds the object directly; otherwise it calls the defaults-aware
 * constructor so absent fields take their declared defaults. toJson always writes all three names
 * in a fixed order.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.scrape.obj.GuideDigest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Generated `JsonAdapter` for [MobafireAdapter.ServerData]. */
class MobafireAdapter_ServerDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<MobafireAdapter.ServerData>() {
    @Volatile
    private var constructorRef: Constructor<MobafireAdapter.ServerData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "timestamp",
        "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    private val nullableListOfGuideDigestAdapter: JsonAdapter<List<GuideDigest>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GuideDigest::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): MobafireAdapter.ServerData {
        var version: Int = 0
        var timestamp: Long = 0L
        var nullableListOfGuideDigestValue: List<GuideDigest>? = null
        // each cleared bit marks a field that was present in the json
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    version =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    timestamp =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nullableListOfGuideDigestValue = this.nullableListOfGuideDigestAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Names outside options are skipped together with their values, so extra keys
                    // never fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8, meaning all three fields were read.
        if (mask0 == -8) {
            return MobafireAdapter.ServerData(
                version = version,
                timestamp = timestamp,
                data = nullableListOfGuideDigestValue
            )
        }

        // missing fields are filled in by the default-arguments constructor
        val localConstructor: Constructor<MobafireAdapter.ServerData> = this.constructorRef
            ?: MobafireAdapter.ServerData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. With only
        // version read the mask is -2, with bits 2 and 4 still set, so timestamp becomes 0 and
        // data null.
        return localConstructor.newInstance(version, timestamp, nullableListOfGuideDigestValue, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: MobafireAdapter.ServerData?) {
        if (value_ == null) {
            // A null value is refused rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        this.intAdapter.toJson(writer, value_.version)
        writer.name("timestamp")
        this.longAdapter.toJson(writer, value_.timestamp)
        writer.name("data")
        this.nullableListOfGuideDigestAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(MobafireAdapter.ServerData)")
    }
}
