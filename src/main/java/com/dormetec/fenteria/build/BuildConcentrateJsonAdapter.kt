/*
 * Converts BuildConcentrate objects to and from JSON objects with Moshi. Reading matches each name
 * against a fixed option list and decodes its value with a per-type adapter built once from the
 * Moshi instance. It also records in a bit mask which constructor parameters were seen. When all
 * thirteen were seen, the public constructor is called; otherwise a reflected defaults
 * constructor, looked up once and cached, receives the mask so absent values take their defaults.
 * itemBuild is set on the finished object rather than passed to a constructor, and writing emits
 * all fourteen names in a fixed order.
 */
package com.dormetec.fenteria.build

import com.dormetec.fenteria.mybuild.BuildSegment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuildConcentrateJsonAdapter(moshi: Moshi) : JsonAdapter<BuildConcentrate>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered when
     * branches in fromJson depend on this order; reordering the names means renumbering the
     * branches too.
     */
    private val options = JsonReader.Options.of(
        "id", "keyName", "championId", "name", "summonerSpells",
        "skillSequence", "itemBuildConcentrate", "buildNotes", "finalItems",
        "perks", "lastUpdate", "flags", "buildType", "itemBuild"
    )
    /**
     * One adapter instance serves every field of its type, e.g. longAdapter reads and writes both
     * id and lastUpdate; the trailing string names the property for error messages.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "keyName")
    /**
     * Non-null Int: a null result from this adapter is turned into a thrown error at each call
     * site rather than stored.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "championId")
    private val nullableIntArrayAdapter =
        moshi.adapter<IntArray?>(IntArray::class.java, emptySet(), "summonerSpells")
    private val mutableListOfBuildSegmentAdapter =
        moshi.adapter<MutableList<BuildSegment>>(Types.newParameterizedType(List::class.java, BuildSegment::class.java), emptySet(), "itemBuildConcentrate")
    private val listOfIntAdapter = moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "finalItems")
    private val nullableListOfIntAdapter =
        moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "perks")
    /**
     * Uses the boxed Int type so that flags can hold null.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "flags")
    private val nullableBuildTypeAdapter =
        moshi.adapter<BuildConcentrate.BuildType?>(BuildConcentrate.BuildType::class.java, emptySet(), "buildType")

    /**
     * Filled on the first fromJson call that needs the defaults constructor and reused afterwards;
     * concurrent first calls may each look it up, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BuildConcentrate>? = null

    /**
     * The fields id, championId, itemBuildConcentrate, finalItems, lastUpdate and itemBuild throw
     * through Util.unexpectedNull when the JSON holds null; the rest accept null. A name that
     * appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): BuildConcentrate {
        reader.beginObject()
        var id: Long = 0
        var keyName: String? = null
        var championId = 0
        var name: String? = null
        var summonerSpells: IntArray? = null
        var skillSequence: IntArray? = null
        var itemBuildConcentrate: MutableList<BuildSegment>? = null
        var buildNotes: String? = null
        var finalItems: List<Int>? = null
        var perks: List<Int>? = null
        var lastUpdate: Long = 0
        var flags: Int? = null
        var buildType: BuildConcentrate.BuildType? = null
        var itemBuild: MutableList<BuildSegment>? = null
        // One bit per constructor parameter; a cleared bit means the value was read,
        // a set bit lets the constructor use its default value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are dropped together with their values, so extra keys
                    // in the input never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    keyName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    championId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("championId", "championId", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    summonerSpells = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    skillSequence = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    itemBuildConcentrate =
                        mutableListOfBuildSegmentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "itemBuildConcentrate",
                                "itemBuildConcentrate",
                                reader
                            )
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    buildNotes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    finalItems = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("finalItems", "finalItems", reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    perks = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    lastUpdate = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdate", "lastUpdate", reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    flags = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    buildType = nullableBuildTypeAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                // itemBuild clears no mask bit because it is not a constructor parameter; it is
                // only held here and applied after construction.
                13 -> itemBuild = mutableListOfBuildSegmentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("itemBuild", "itemBuild", reader)

                else -> {}
            }
        }
        reader.endObject()
        // Clearing the thirteen low bits of -1 leaves 0xFFFFE000, which is -8192. Any missing
        // field keeps its bit set; without perks, for example, the mask is -8192 + 0x200 = -7680,
        // which takes the reflective branch. The casts below cannot meet null on this path,
        // because those fields' branches throw on null before clearing their bits.
        val result = if (mask == -8192) {
            // Every constructor parameter was present
            BuildConcentrate(
                id, keyName, championId, name, summonerSpells, skillSequence,
                itemBuildConcentrate as MutableList<BuildSegment>, buildNotes,
                finalItems as List<Int>, perks, lastUpdate, flags, buildType
            )
        } else {
            // Use the synthetic defaults constructor so missing values get their defaults
            val localConstructor = constructorRef
                ?: BuildConcentrate::class.java.getDeclaredConstructor(
                    Long::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    IntArray::class.java,
                    IntArray::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Long::class.java,
                    Int::class.javaObjectType,
                    BuildConcentrate.BuildType::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Arguments follow the reflected parameter list: the thirteen values, then the mask,
            // then null for the marker parameter. Unread values are still at their local zero or
            // null, and the constructor swaps in the default for every set bit.
            localConstructor.newInstance(
                id, keyName, championId, name, summonerSpells, skillSequence,
                itemBuildConcentrate, buildNotes, finalItems, perks, lastUpdate,
                flags, buildType, mask, null
            )
        }
        // Replaces itemBuild only when the JSON supplied one, so an absent key keeps whatever the
        // constructor gave the object.
        return result.apply {
            this.itemBuild = itemBuild ?: this.itemBuild
        }
    }

    /**
     * Rejects a null value outright instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BuildConcentrate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Names are written in the same order as the options list, with each value going through
        // the same adapter fromJson uses for it.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("keyName")
        nullableStringAdapter.toJson(writer, value.keyName)

        writer.name("championId")
        intAdapter.toJson(writer, value.championId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("summonerSpells")
        nullableIntArrayAdapter.toJson(writer, value.summonerSpells)

        writer.name("skillSequence")
        nullableIntArrayAdapter.toJson(writer, value.skillSequence)

        writer.name("itemBuildConcentrate")
        mutableListOfBuildSegmentAdapter.toJson(writer, value.itemBuildConcentrate)

        writer.name("buildNotes")
        nullableStringAdapter.toJson(writer, value.buildNotes)

        writer.name("finalItems")
        listOfIntAdapter.toJson(writer, value.finalItems)

        writer.name("perks")
        nullableListOfIntAdapter.toJson(writer, value.perks)

        writer.name("lastUpdate")
        longAdapter.toJson(writer, value.lastUpdate)

        writer.name("flags")
        nullableIntAdapter.toJson(writer, value.flags)

        writer.name("buildType")
        nullableBuildTypeAdapter.toJson(writer, value.buildType)

        writer.name("itemBuild")
        mutableListOfBuildSegmentAdapter.toJson(writer, value.itemBuild)

        writer.endObject()
    }

    /**
     * Only a label for debugging output; it plays no part in conversion.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BuildConcentrate)"
    }
}
