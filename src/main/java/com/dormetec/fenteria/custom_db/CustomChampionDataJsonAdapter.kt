/*
 * Converts CustomChampionData to and from JSON and keeps the Kotlin constructor defaults for keys
 * that are missing. A bitmask tracks the two parameters: each present key clears its bit. When
 * both keys appear, fromJson calls the normal constructor. Otherwise it calls the synthetic
 * defaults constructor, which it looks up by reflection once and caches in a volatile field.
 * toJson writes both keys in a fixed order.
 */
package com.dormetec.fenteria.custom_db

import com.dormetec.fenteria.custom_db.CustomChampionData.ChampionSpecificNote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomChampionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomChampionData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf(
        "notes",
        "championSpecificNotes"
    ))

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "notes")

    private val mutableListOfChampionSpecificNoteAdapter: JsonAdapter<MutableList<ChampionSpecificNote>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,ChampionSpecificNote::class.java), emptySet(),
        "championSpecificNotes")

    override fun toString(): String = "GeneratedJsonAdapter(${"CustomChampionData"})"

    @Volatile
    private var constructorRef: Constructor<CustomChampionData>? = null

    override fun fromJson(reader: JsonReader): CustomChampionData {
        var notes: String? = null
        var championSpecificNotes: MutableList<ChampionSpecificNote>? = null
        // Bit 0 stands for notes and bit 1 for championSpecificNotes. A bit that is still set
        // means "use the constructor default".
        var mask0 = 0xffffffff.toInt()

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null clears the bit and yields a null notes value. A
                    // missing key instead leaves the default empty string.
                    notes = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    championSpecificNotes = this.mutableListOfChampionSpecificNoteAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("championSpecificNotes", "championSpecificNotes", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both low bits are cleared, so both keys were read.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CustomChampionData(
                    notes = notes,
                    championSpecificNotes = championSpecificNotes as MutableList<ChampionSpecificNote>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructorRef: Constructor<CustomChampionData> =
                    this.constructorRef ?: CustomChampionData::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For example, JSON with only championSpecificNotes leaves the mask at 0xfffffffd. Bit
            // 0 is still set, so notes gets its default empty string.
            return constructorRef.newInstance(notes, championSpecificNotes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CustomChampionData?) {
        // A null top-level value is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("notes")
        this.nullableStringAdapter.toJson(writer, value.notes)
        writer.name("championSpecificNotes")
        this.mutableListOfChampionSpecificNoteAdapter.toJson(writer,
        value.championSpecificNotes)
        writer.endObject()
    }
}
