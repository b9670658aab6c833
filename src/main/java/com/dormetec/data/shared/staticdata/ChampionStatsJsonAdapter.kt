/*
 * Converts between a JSON object and ChampionStats with Moshi, reading fifteen named properties
 * and writing them back in a fixed order. fromJson walks the object once, matches each name
 * against the options table and stores the decoded value in a nullable local. It builds the result
 * only after the closing brace, so every property must have appeared at least once. The fourteen
 * numeric properties share one Double adapter, and the last property uses a PrimaryAbilityResource
 * adapter; both are obtained from the Moshi instance at construction. toJson emits the same
 * fifteen names through those adapters, so its output carries every property fromJson requires.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChampionStatsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChampionStats>() {
    /**
     * The position of each name in this list is the index selectName returns, so the when branches
     * in fromJson depend on this order. Inserting a name before "ms" would shift it from 13 and
     * send its value to the wrong variable. Names not in the list give -1.
     */
    private val options: Options = Options.of("armor", "armorPerLevel", "ad", "adPerLevel", "attackSpeed", "attackSpeedPerLevel", "attackRange", "hp", "hpPerLevel", "hpRegen", "hpRegenPerLevel", "mr", "mrPerLevel", "ms", "primaryAbilityResource")
    /**
     * One adapter for the primitive double type serves all fourteen numeric properties; "armor" is
     * just the first property that uses it.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "armor")
    private val primaryAbilityResourceAdapter: JsonAdapter<PrimaryAbilityResource> = moshi.adapter(PrimaryAbilityResource::class.java, emptySet(), "primaryAbilityResource")
    /**
     * Reads properties in whatever order they arrive. A name seen twice keeps the later value,
     * because each branch simply reassigns. A JSON null for any known property throws at once via
     * unexpectedNull, while an absent property is only detected after the loop.
     */
    override fun fromJson(reader: JsonReader): ChampionStats {
        // Null here means the property has not been seen yet, which is how the constructor call
        // below detects a missing one.
        var armor: Double? = null
        var armorPerLevel: Double? = null
        var ad: Double? = null
        var adPerLevel: Double? = null
        var attackSpeed: Double? = null
        var attackSpeedPerLevel: Double? = null
        var attackRange: Double? = null
        var hp: Double? = null
        var hpPerLevel: Double? = null
        var hpRegen: Double? = null
        var hpRegenPerLevel: Double? = null
        var mr: Double? = null
        var mrPerLevel: Double? = null
        var ms: Double? = null
        var primaryAbilityResource: PrimaryAbilityResource? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for {"hp": 600, "extra": 1}, "hp" matches index 7 and is stored, while
            // "extra" yields -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> armor = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("armor", "armor", reader)
                1 -> armorPerLevel = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("armorPerLevel",
                    "armorPerLevel", reader)
                2 -> ad = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("ad", "ad", reader)
                3 -> adPerLevel = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("adPerLevel", "adPerLevel",
                    reader)
                4 -> attackSpeed = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("attackSpeed", "attackSpeed",
                    reader)
                5 -> attackSpeedPerLevel = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "attackSpeedPerLevel", "attackSpeedPerLevel", reader)
                6 -> attackRange = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("attackRange",
                    "attackRange", reader)
                7 -> hp = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("hp", "hp", reader)
                8 -> hpPerLevel = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("hpPerLevel", "hpPerLevel",
                    reader)
                9 -> hpRegen = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("hpRegen", "hpRegen", reader)
                10 -> hpRegenPerLevel = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("hpRegenPerLevel",
                    "hpRegenPerLevel", reader)
                11 -> mr = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("mr", "mr", reader)
                12 -> mrPerLevel = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("mrPerLevel", "mrPerLevel",
                    reader)
                13 -> ms = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("ms", "ms", reader)
                14 -> primaryAbilityResource = primaryAbilityResourceAdapter.fromJson(reader)
                        ?: throw unexpectedNull("primaryAbilityResource", "primaryAbilityResource", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched name and skipValue consumes its whole value,
                    // including any nested object or array, so the next pass starts at the
                    // following name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject()
        // Every property is required. Arguments are checked in order and the first still-null
        // local throws missingProperty, so an object missing both armor and ms reports armor.
        return ChampionStats(
            armor = armor ?: throw missingProperty("armor", "armor", reader),
            armorPerLevel = armorPerLevel ?: throw missingProperty("armorPerLevel", "armorPerLevel", reader),
            ad = ad ?: throw missingProperty("ad", "ad", reader),
            adPerLevel = adPerLevel ?: throw missingProperty("adPerLevel", "adPerLevel", reader),
            attackSpeed = attackSpeed ?: throw missingProperty("attackSpeed", "attackSpeed", reader),
            attackSpeedPerLevel = attackSpeedPerLevel ?: throw missingProperty("attackSpeedPerLevel",
                "attackSpeedPerLevel", reader),
            attackRange = attackRange ?: throw missingProperty("attackRange", "attackRange", reader),
            hp = hp ?: throw missingProperty("hp", "hp", reader),
            hpPerLevel = hpPerLevel ?: throw missingProperty("hpPerLevel", "hpPerLevel", reader),
            hpRegen = hpRegen ?: throw missingProperty("hpRegen", "hpRegen", reader),
            hpRegenPerLevel = hpRegenPerLevel ?: throw missingProperty("hpRegenPerLevel", "hpRegenPerLevel", reader),
            mr = mr ?: throw missingProperty("mr", "mr", reader),
            mrPerLevel = mrPerLevel ?: throw missingProperty("mrPerLevel", "mrPerLevel", reader),
            ms = ms ?: throw missingProperty("ms", "ms", reader),
            primaryAbilityResource = primaryAbilityResource ?: throw missingProperty("primaryAbilityResource",
                "primaryAbilityResource", reader)
        )
    }

    /**
     * Writes all fifteen properties unconditionally, in the options order, regardless of the order
     * they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: ChampionStats?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("armor")
        doubleAdapter.toJson(writer, value_.armor)
        writer.name("armorPerLevel")
        doubleAdapter.toJson(writer, value_.armorPerLevel)
        writer.name("ad")
        doubleAdapter.toJson(writer, value_.ad)
        writer.name("adPerLevel")
        doubleAdapter.toJson(writer, value_.adPerLevel)
        writer.name("attackSpeed")
        doubleAdapter.toJson(writer, value_.attackSpeed)
        writer.name("attackSpeedPerLevel")
        doubleAdapter.toJson(writer, value_.attackSpeedPerLevel)
        writer.name("attackRange")
        doubleAdapter.toJson(writer, value_.attackRange)
        writer.name("hp")
        doubleAdapter.toJson(writer, value_.hp)
        writer.name("hpPerLevel")
        doubleAdapter.toJson(writer, value_.hpPerLevel)
        writer.name("hpRegen")
        doubleAdapter.toJson(writer, value_.hpRegen)
        writer.name("hpRegenPerLevel")
        doubleAdapter.toJson(writer, value_.hpRegenPerLevel)
        writer.name("mr")
        doubleAdapter.toJson(writer, value_.mr)
        writer.name("mrPerLevel")
        doubleAdapter.toJson(writer, value_.mrPerLevel)
        writer.name("ms")
        doubleAdapter.toJson(writer, value_.ms)
        writer.name("primaryAbilityResource")
        primaryAbilityResourceAdapter.toJson(writer, value_.primaryAbilityResource)
        writer.endObject()
    }

    /**
     * The capacity 35 equals the text length: 21 characters for "GeneratedJsonAdapter(", 13 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(ChampionStats)") }
}
