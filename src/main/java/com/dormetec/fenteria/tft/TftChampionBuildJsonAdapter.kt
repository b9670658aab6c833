/*
 * Converts TftChampionBuild to and from JSON objects the same way as the TftBuild adapter, using
 * key indices from options, skipping unknown keys, rejecting explicit nulls and tracking defaulted
 * properties in a bitmask. When all four defaulted properties appear, the plain constructor is
 * used; otherwise a cached reflective constructor applies the missing defaults. championKey has no
 * default and must be present.
 */
package com.dormetec.fenteria.tft

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TftChampionBuildJsonAdapter(moshi: Moshi) : JsonAdapter<TftChampionBuild>() {
    @Volatile
    private var constructorRef: Constructor<TftChampionBuild>? = null
    private val options: Options = Options.of("championKey", "flags", "items", "gridX", "gridY")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "championKey")
    /**
     * Moshi's byte adapter accepts -128 to 255 and writes the unsigned value, so flags -1 is
     * written as 255 and reads back as -1.
     */
    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.java, emptySet(), "flags")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "items")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "gridX")

    override fun fromJson(reader: JsonReader): TftChampionBuild? {
        var championKey: String? = null
        var flags: Byte = 0
        var items: List<String>? = null
        // These start at 0 rather than the class's -1; an absent key leaves its mask bit set, so
        // the constructor uses -1 and ignores this placeholder.
        var gridX: Int = 0
        var gridY: Int = 0
        // Each defaulted property that was read clears its bit; set bits fall back to TftChampionBuild's defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { championKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championKey", "championKey", reader) }
                // Bit 0 belongs to championKey, which has no default, so it stays set; 0x2 to 0x10
                // track the four defaulted properties.
                1 -> { flags = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flags", "flags", reader); mask0 = mask0 and 0x2.inv() }
                2 -> { items = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader); mask0 = mask0 and 0x4.inv() }
                3 -> { gridX = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gridX", "gridX", reader); mask0 = mask0 and 0x8.inv() }
                4 -> { gridY = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gridY", "gridY", reader); mask0 = mask0 and 0x10.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -31 is -1 with 0x2, 0x4, 0x8 and 0x10 cleared. For {"championKey":"a","gridX":2}, only
        // 0x8 clears, giving -9, so the reflective path fills in flags 0, empty items and gridY
        // -1.
        if (mask0 == -31) {
            return TftChampionBuild(
                championKey ?: throw Util.missingProperty("championKey", "championKey", reader),
                flags,
                items as List<String>,
                gridX,
                gridY
            )
        }
        val localConstructor: Constructor<TftChampionBuild> = this.constructorRef
            ?: TftChampionBuild::class.java.getDeclaredConstructor(
                String::class.java,
                Byte::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // items may be null here, but with bit 0x4 set the constructor substitutes emptyList().
        return localConstructor.newInstance(
            championKey ?: throw Util.missingProperty("championKey", "championKey", reader),
            flags,
            items,
            gridX,
            gridY,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: TftChampionBuild?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five properties are written, so defaults such as gridX -1 appear explicitly in the
        // output.
        writer.beginObject()
        writer.name("championKey")
        stringAdapter.toJson(writer, value.championKey)
        writer.name("flags")
        byteAdapter.toJson(writer, value.flags)
        writer.name("items")
        listOfStringAdapter.toJson(writer, value.items)
        writer.name("gridX")
        intAdapter.toJson(writer, value.gridX)
        writer.name("gridY")
        intAdapter.toJson(writer, value.gridY)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly the length of GeneratedJsonAdapter(TftChampionBuild).
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("TftChampionBuild").append(')') }
}
