/*
 * Converts TftBuild objects to and from JSON objects, handing each field to a Moshi adapter for
 * its type. fromJson accepts keys in any order, skips unknown ones and rejects explicit nulls. It
 * then builds the object with the plain constructor when every defaulted property was present.
 * Otherwise it uses a cached reflective constructor that receives a bitmask of which defaults to
 * apply. toJson writes all ten properties in a fixed order, and the constructor cache, filled on
 * first use, is the only mutable state.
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

class TftBuildJsonAdapter(moshi: Moshi) : JsonAdapter<TftBuild>() {
    /**
     * Caches the default-arguments constructor lookup and is volatile so other threads see it once
     * set; if two threads race, both resolve an equivalent constructor and the later write just
     * replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<TftBuild>? = null
    /**
     * Key positions here are the indices matched in fromJson's when, so reordering keys means
     * renumbering those branches.
     */
    private val options: Options = Options.of("name", "version", "notes", "coreChampions", "otherChampions", "coreTraits", "otherTraits", "createdTs", "modifiedTs", "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Both champion lists share this adapter, and the trait lists share the next one; the last
     * argument only names a property for error messages.
     */
    private val listOfTftChampionBuildAdapter: JsonAdapter<List<TftChampionBuild>> = moshi.adapter(Types.newParameterizedType(List::class.java, TftChampionBuild::class.java), emptySet(), "coreChampions")
    private val listOfTftTraitBuildAdapter: JsonAdapter<List<TftTraitBuild>> = moshi.adapter(Types.newParameterizedType(List::class.java, TftTraitBuild::class.java), emptySet(), "coreTraits")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createdTs")

    override fun fromJson(reader: JsonReader): TftBuild? {
        var name: String? = null
        var version: String? = null
        var notes: String? = null
        var coreChampions: List<TftChampionBuild>? = null
        var otherChampions: List<TftChampionBuild>? = null
        var coreTraits: List<TftTraitBuild>? = null
        var otherTraits: List<TftTraitBuild>? = null
        // Zero is a placeholder: if the key is absent, its mask bit stays set and TftBuild's own
        // default replaces it.
        var createdTs = 0L
        var modifiedTs = 0L
        var id = 0L
        // Each defaulted property that was read clears its bit; set bits fall back to TftBuild's defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in options, and those keys are skipped along with
            // their values.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value throws here instead of falling back
                // to a default.
                0 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader) }
                1 -> { version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader) }
                2 -> { notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes", reader) }
                3 -> { coreChampions = listOfTftChampionBuildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coreChampions", "coreChampions", reader) }
                4 -> { otherChampions = listOfTftChampionBuildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherChampions", "otherChampions", reader) }
                5 -> { coreTraits = listOfTftTraitBuildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coreTraits", "coreTraits", reader) }
                6 -> { otherTraits = listOfTftTraitBuildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherTraits", "otherTraits", reader) }
                // Bits 0x80, 0x100 and 0x200 are bits 7, 8 and 9, matching the positions of
                // createdTs, modifiedTs and id in the constructor signature below.
                7 -> { createdTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdTs", "createdTs", reader); mask0 = mask0 and 0x80.inv() }
                8 -> { modifiedTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedTs", "modifiedTs", reader); mask0 = mask0 and 0x100.inv() }
                9 -> { id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); mask0 = mask0 and 0x200.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -897 is -1 with 0x80, 0x100 and 0x200 cleared (896 = 0x380), so all three defaulted
        // values were read and the ordinary constructor suffices. If only id is missing, mask0
        // ends at -385 and the reflective path applies id's default.
        if (mask0 == -897) {
            return TftBuild(
                name ?: throw Util.missingProperty("name", "name", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                notes ?: throw Util.missingProperty("notes", "notes", reader),
                coreChampions ?: throw Util.missingProperty("coreChampions", "coreChampions", reader),
                otherChampions ?: throw Util.missingProperty("otherChampions", "otherChampions", reader),
                coreTraits ?: throw Util.missingProperty("coreTraits", "coreTraits", reader),
                otherTraits ?: throw Util.missingProperty("otherTraits", "otherTraits", reader),
                createdTs,
                modifiedTs,
                id
            )
        }
        // The signature is the ten properties, then the Int mask and the marker parameter of
        // Kotlin's default-arguments constructor.
        val localConstructor: Constructor<TftBuild> = this.constructorRef
            ?: TftBuild::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Missing required values still throw; mask bits left set make the constructor ignore the
        // matching placeholder arguments.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            version ?: throw Util.missingProperty("version", "version", reader),
            notes ?: throw Util.missingProperty("notes", "notes", reader),
            coreChampions ?: throw Util.missingProperty("coreChampions", "coreChampions", reader),
            otherChampions ?: throw Util.missingProperty("otherChampions", "otherChampions", reader),
            coreTraits ?: throw Util.missingProperty("coreTraits", "coreTraits", reader),
            otherTraits ?: throw Util.missingProperty("otherTraits", "otherTraits", reader),
            createdTs,
            modifiedTs,
            id,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: TftBuild?) {
        // Nullable writes have to go through nullSafe(), which deals with null before this adapter
        // runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, in the same order as options.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("coreChampions")
        listOfTftChampionBuildAdapter.toJson(writer, value.coreChampions)
        writer.name("otherChampions")
        listOfTftChampionBuildAdapter.toJson(writer, value.otherChampions)
        writer.name("coreTraits")
        listOfTftTraitBuildAdapter.toJson(writer, value.coreTraits)
        writer.name("otherTraits")
        listOfTftTraitBuildAdapter.toJson(writer, value.otherTraits)
        writer.name("createdTs")
        longAdapter.toJson(writer, value.createdTs)
        writer.name("modifiedTs")
        longAdapter.toJson(writer, value.modifiedTs)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Capacity 30 is exactly the length of GeneratedJsonAdapter(TftBuild).
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("TftBuild").append(')') }
}
