/*
 * Converts GameModeItemSet to and from a JSON object holding a string "id" and an integer array
 * "itemSet". Reading accepts the two names in any order, skips unrecognized ones and builds the
 * result only after the object ends, so both must be present. Writing always emits id before
 * itemSet.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GameModeItemSetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameModeItemSet>() {
    private val options: Options = Options.of("id", "itemSet")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * List elements must be objects, so the boxed Integer class (javaObjectType) is the type
     * argument rather than the primitive int that javaPrimitiveType would give.
     */
    private val itemSetAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Int::class.javaObjectType), emptySet(), "itemSet")
    override fun fromJson(reader: JsonReader): GameModeItemSet {
        var id: String? = null
        var itemSet: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> itemSet = itemSetAdapter.fromJson(reader) ?: throw unexpectedNull("itemSet", "itemSet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty itemSet array yields an empty list and passes; only an absent or null value
        // throws.
        return GameModeItemSet(
            id = id ?: throw missingProperty("id", "id", reader),
            itemSet = itemSet ?: throw missingProperty("itemSet", "itemSet", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameModeItemSet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("itemSet")
        itemSetAdapter.toJson(writer, value_.itemSet)
        writer.endObject()
    }

    /**
     * 37 matches the length of the appended text.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(GameModeItemSet)") }
}
