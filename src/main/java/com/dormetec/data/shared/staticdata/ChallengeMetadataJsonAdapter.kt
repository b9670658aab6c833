/*
 * Reads and writes ChallengeMetadata as a JSON object with a single key, rankToPoints. fromJson
 * rejects a JSON null for that key and uses mask0 to record whether it appeared. If it did, the
 * primary constructor gets the parsed map; otherwise the cached default-argument constructor fills
 * in the declared nine-entry table. toJson writes the map.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.UiHelpers

class ChallengeMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rankToPoints")

    private val rankToPointsAdapter: JsonAdapter<Map<Int, Int>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType), emptySet(), "rankToPoints")

    @Volatile
    private var constructorRef: Constructor<ChallengeMetadata>? = null

    override fun fromJson(reader: JsonReader): ChallengeMetadata {
        var rankToPoints: Map<Int, Int>? = null
        // A cleared bit marks that rankToPoints was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rankToPoints = rankToPointsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rankToPoints", "rankToPoints", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 1.inv() is -2, with bit 0 cleared, meaning the key was read. The cast holds because the
        // bit is cleared only after a non-null map was stored.
        return if (mask0 == 1.inv()) {
            ChallengeMetadata(rankToPoints as Map<Int, Int>)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Looked up by reflection on first use and then cached; the Int mask and the
                // marker parameter follow the single map parameter.
                localConstructor = ChallengeMetadata::class.java.getDeclaredConstructor(Map::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Reached only when the key was absent: mask0 is -1 with bit 0 set, so the constructor
            // ignores the null map and uses its default.
            localConstructor.newInstance(rankToPoints, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rankToPoints")
        rankToPointsAdapter.toJson(writer, value_.rankToPoints)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(39,
            "GeneratedJsonAdapter(ChallengeMetadata)", "toString(...)")
}
