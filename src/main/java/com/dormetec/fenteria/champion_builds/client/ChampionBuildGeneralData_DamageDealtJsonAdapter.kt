/*
 * Reads and writes DamageDealt as a JSON object with three float fields, skipping unknown names.
 * As it reads, it clears one bit of a mask for each field found. If all three were found, it calls
 * the normal constructor. Otherwise it calls Kotlin's default-argument constructor by reflection,
 * passing the mask so absent fields take their 0f defaults. That constructor is looked up once and
 * kept in a volatile field.
 */
package com.dormetec.fenteria.champion_builds.client

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.DamageDealt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChampionBuildGeneralData_DamageDealtJsonAdapter(moshi: Moshi) : JsonAdapter<DamageDealt>() {

    /**
     * Option indexes 0, 1 and 2 match the selectName branches and the mask bits 1, 2 and 4.
     */
    private val options: Options = Options.of("physicalDmg", "magicDmg", "trueDmg")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "physicalDmg")

    /**
     * Concurrent first calls may each look up the constructor, but they store an equivalent value.
     */
    @Volatile
    private var constructorCache: Constructor<DamageDealt>? = null

    override fun fromJson(reader: JsonReader): DamageDealt {
        reader.beginObject()

        var physicalDmg = 0f
        var magicDmg = 0f
        var trueDmg = 0f
        // Starts with all bits set; a set low bit means that field was not seen.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    val v = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "physicalDmg", "physicalDmg", reader
                    )
                    physicalDmg = v
                    // A repeated name is read again; the last value wins, and its bit is simply
                    // cleared again.
                    mask = mask and 1.inv()
                }

                1 -> {
                    val v =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("magicDmg", "magicDmg", reader)
                    magicDmg = v
                    mask = mask and 2.inv()
                }

                2 -> {
                    val v =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trueDmg", "trueDmg", reader)
                    trueDmg = v
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()

        // -8 is -1 with its three low bits cleared, meaning all fields were read. With only
        // magicDmg present the mask is -3, so this takes the reflective path.
        return if (mask == -8) {
            DamageDealt(physicalDmg, magicDmg, trueDmg)
        } else {
            // Missing fields fall back to the defaults through the synthetic constructor
            val localConstructor = constructorCache ?: DamageDealt::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }

            // The trailing null fills the constructor-marker slot, and the mask tells the
            // synthetic constructor which arguments to replace with defaults.
            localConstructor.newInstance(physicalDmg, magicDmg, trueDmg, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DamageDealt?) {
        // Rejects null outright; callers wanting nulls must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("physicalDmg")
        floatAdapter.toJson(writer, value_.physicalDmg)
        writer.name("magicDmg")
        floatAdapter.toJson(writer, value_.magicDmg)
        writer.name("trueDmg")
        floatAdapter.toJson(writer, value_.trueDmg)
        writer.endObject()
    }

    override fun toString(): String {
        // The number is only a starting capacity for the builder.
        return buildString(58) {
            append("GeneratedJsonAdapter(")
            append("ChampionBuildGeneralData.DamageDealt")
            append(')')
        }
    }
}
