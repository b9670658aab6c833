/*
 * Reads and writes ChallengeInfo as a JSON object through Moshi, with one delegate adapter per
 * property type. fromJson stores each recognised key in a nullable local, throws for null or
 * missing required fields, and records in mask0 which optional fields were seen. When all six
 * optional fields were seen, it calls the primary constructor directly. Otherwise it calls the
 * Kotlin default-argument constructor, looked up by reflection once and then cached, so absent
 * fields take their declared null defaults. toJson writes all ten fields in a fixed order.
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

class ChallengeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeInfo>() {
    /**
     * The position in this list is the branch number in fromJson, and branches 3 to 8 also decide
     * the mask bit, so the entries must not be reordered on their own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "icons", "thresholds",
            "challengeRewards", "tags", "queueIds", "seasons", "leaderboard")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val iconsAdapter: JsonAdapter<Map<Int, String>> = moshi.adapter(Types.newParameterizedType
            (Map::class.java, Int::class.javaObjectType, String::class.java), emptySet(), "icons")

    private val thresholdsAdapter: JsonAdapter<List<ChallengeThreshold>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ChallengeThreshold::class.java), emptySet(), "thresholds" )

    private val rewardsAdapter: JsonAdapter<List<ChallengeReward>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ChallengeReward::class.java), emptySet(), "challengeRewards" )

    private val tagsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType
            (Map::class.java, String::class.java, String::class.java), emptySet(), "tags")

    /**
     * Also used for seasons, which has the same List<Int> type.
     */
    private val queueIdsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "queueIds")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "leaderboard")

    /**
     * Caches the reflected default-argument constructor. Volatile makes a value stored by one
     * thread visible to the others, and a concurrent first call only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChallengeInfo>? = null

    override fun fromJson(reader: JsonReader): ChallengeInfo {
        var id: Long? = null
        var name: String? = null
        var description: String? = null
        var icons: Map<Int, String>? = null
        var thresholds: List<ChallengeThreshold>? = null
        var challengeRewards: List<ChallengeReward>? = null
        var tags: Map<String, String>? = null
        var queueIds: List<Int>? = null
        var seasons: List<Int>? = null
        var leaderboard: Boolean? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw as soon as a JSON null is read; a missing field is only
                // detected after the loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                3 -> {
                    icons = iconsAdapter.fromJson(reader)
                    // Bit numbers follow constructor parameter positions: icons is the fourth
                    // parameter, so bit 3, value 8. The bit is cleared whatever value was read,
                    // including null.
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    thresholds = thresholdsAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    challengeRewards = rewardsAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    tags = tagsAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    queueIds = queueIdsAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    seasons = queueIdsAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> leaderboard = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("leaderboard", "leaderboard", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -505 is -1 with bits 3 through 8 cleared: 8+16+32+64+128+256 = 504, and -1 - 504 = -505,
        // meaning every optional key was present. Bits 0 to 2 and 9 are never cleared, because
        // required fields are checked separately.
        return if (mask0 == -505) {
            ChallengeInfo( id = id ?: throw Util.missingProperty("id", "id", reader), name = name ?:
                    throw Util.missingProperty("name", "name", reader), description = description ?:
                    throw Util.missingProperty("description", "description", reader), icons = icons,
                    thresholds = thresholds, challengeRewards = challengeRewards, tags = tags, queueIds = queueIds,
                    seasons = seasons, leaderboard = leaderboard ?: throw Util.missingProperty
                    ("leaderboard", "leaderboard", reader) )
        } else {
            // If only seasons was absent, mask0 is -505 + 256 = -249; bit 8 stays set, so the
            // default constructor substitutes null for seasons.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The Kotlin default-argument constructor takes the ten properties, then an Int
                // mask and a marker; each set bit tells it to replace that parameter with its
                // default.
                localConstructor = ChallengeInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            String::class.java, String::class.java, Map::class.java, List::class.java,
                            List::class.java, Map::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Required fields are still checked here, and the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader), description ?:
                    throw Util.missingProperty("description", "description", reader), icons,
                        thresholds, challengeRewards, tags, queueIds, seasons, leaderboard ?:
                        throw Util.missingProperty("leaderboard", "leaderboard", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeInfo?) {
        // Null input is rejected; callers that need null output must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        // Optional fields get their name written even when null; how the null value is emitted is
        // left to the delegate adapter and the writer.
        writer.name("icons")
        iconsAdapter.toJson(writer, value_.icons)
        writer.name("thresholds")
        thresholdsAdapter.toJson(writer, value_.thresholds)
        writer.name("challengeRewards")
        rewardsAdapter.toJson(writer, value_.challengeRewards)
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.name("queueIds")
        queueIdsAdapter.toJson(writer, value_.queueIds)
        writer.name("seasons")
        queueIdsAdapter.toJson(writer, value_.seasons)
        writer.name("leaderboard")
        booleanAdapter.toJson(writer, value_.leaderboard)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(35,"GeneratedJsonAdapter" +
            "(ChallengeInfo)", "toString(...)")
}
