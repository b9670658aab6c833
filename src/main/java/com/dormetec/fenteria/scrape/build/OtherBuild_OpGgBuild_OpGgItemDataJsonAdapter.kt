/*
 * Converts OpGgItemData to and from a JSON object with four keys: core, boots, starting and items.
 * Each key holds a nullable list of OpGgItemSet, and all four lists go through one shared list
 * adapter. Every key is a constructor parameter and clears its own bit in a mask: 1, 2, 4 or 8.
 * When all four keys are present, the plain constructor is called. Otherwise a cached reflective
 * constructor receives the mask, and each missing list takes its default.
 */
package com.dormetec.fenteria.scrape.build

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

class OtherBuild_OpGgBuild_OpGgItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<OtherBuild.OpGgBuild.OpGgItemData>() {
    @Volatile
    private var constructorRef: Constructor<OtherBuild.OpGgBuild.OpGgItemData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("core", "boots", "starting", "items")

    /**
     * A single adapter serves all four keys, because they share the same element type,
     * OpGgData.OpGgItemSet.
     */
    private val nullableListOfOpGgItemSetAdapter: JsonAdapter<List<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OtherBuild.OpGgBuild.OpGgData.OpGgItemSet::class.java),
            emptySet(), "core")

    override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild.OpGgItemData {
        reader.beginObject()
        // Bits cleared here mark constructor parameters that were present in the JSON.
        var mask0 = -1
        var val_core: List<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>? = null
        var val_boots: List<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>? = null
        var val_starting: List<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>? = null
        var val_items: List<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // core
                    val_core = this.nullableListOfOpGgItemSetAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present and clears the bit.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // boots
                    val_boots = this.nullableListOfOpGgItemSetAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // starting
                    val_starting = this.nullableListOfOpGgItemSetAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // items
                    val_items = this.nullableListOfOpGgItemSetAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so every key appeared. For example, with only
        // core and items present the mask is -1 & ~1 & ~8 = -10. That leaves bits 1 and 2 set, so
        // boots and starting take their defaults.
        if (mask0 == -16) {
            return OtherBuild.OpGgBuild.OpGgItemData(val_core, val_boots, val_starting, val_items)
        }
        // A missing value takes the constructor's default, chosen through the mask.
        val localConstructor: Constructor<OtherBuild.OpGgBuild.OpGgItemData> = this.constructorRef
                ?: OtherBuild.OpGgBuild.OpGgItemData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask shows which arguments the constructor replaces with defaults. The null fills
        // the marker parameter.
        return localConstructor.newInstance(val_core, val_boots, val_starting, val_items, mask0, null)
    }

    override
    /**
     * All four keys are written every time, in the same order the reader expects. A null value_
     * throws.
     */
    fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild.OpGgItemData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("core")
        this.nullableListOfOpGgItemSetAdapter.toJson(writer, value_.core)
        writer.name("boots")
        this.nullableListOfOpGgItemSetAdapter.toJson(writer, value_.boots)
        writer.name("starting")
        this.nullableListOfOpGgItemSetAdapter.toJson(writer, value_.starting)
        writer.name("items")
        this.nullableListOfOpGgItemSetAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * The capacity 55 is 21 characters for the prefix, 33 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(55) {
                    append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild.OpGgItemData").append(")") }
    }
}
