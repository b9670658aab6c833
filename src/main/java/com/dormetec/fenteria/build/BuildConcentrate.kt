/*
 * Holds a build for one champion: spells, skill order, tagged item segments, final items, perks,
 * flags and role. It is serialized by Moshi through a generated adapter and by Android Parcel
 * through a hand-written writer and reader that must keep the same field order. Final items can be
 * recomputed by feeding the core and starting segments to a BuildCalculator. The nested Builder
 * collects segments and settings, then takes the object the calculator produces and overwrites its
 * id, segments, champion, perks and role.
 */
package com.dormetec.fenteria.build

import android.os.Parcel
import android.os.Parcelable
import app.build.BuildCalculator
import app.build.BuildNode
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.mybuild.BuildSegment.Tag
import com.squareup.moshi.JsonClass
import app.items.ItemDatabase
import app.ui3.applyToConcentrate
import java.util.LinkedList
import com.dormetec.fenteria.R

/**
 * Moshi builds the JSON adapter from this constructor, and the defaults fill any fields that are
 * absent from the JSON.
 */
@JsonClass(generateAdapter = true)
class BuildConcentrate(
    var id: Long = 0,

    var keyName: String? = null,

    var championId: Int = 0,

    var name: String? = null,

    var summonerSpells: IntArray? = intArrayOf(),

    var skillSequence: IntArray? = null,
    var itemBuildConcentrate: MutableList<BuildSegment> = ArrayList(),

    var buildNotes: String? = null,

    var finalItems: List<Int> = ArrayList(),

    var perks: List<Int>? = null,

    var lastUpdate: Long = 0,

    var flags: Int? = null,

    var buildType: BuildType? = null
) : Parcelable {
    /**
     * Constants are parcelled by name and restored with valueOf, so a name that no longer exists
     * makes reading throw.
     */
    enum class BuildType {
        TOP,
        JUNGLE,
        MID,
        BOT,
        SUP,
        ARAM
    }

    /**
     * True only if some perk id is positive. A null list, an empty list, or one holding only zeros
     * or negatives gives false.
     */
    val hasPerks: Boolean
        get() {
            perks?.let {
                for (i in it) {
                    if (i > 0) {
                        return true
                    }
                }
            }
            return false
    }

    /**
     * Returns the same list object rather than a copy, so it follows later changes to
     * itemBuildConcentrate.
     */
    val itemSegments: List<BuildSegment>
        get() = itemBuildConcentrate

    /** The segments under the name older saves use for them. */
    var itemBuild: MutableList<BuildSegment>
        get() = itemBuildConcentrate
        set(value) {
            itemBuildConcentrate = value
        }

    /**
     * Null flags read as 0. Setting either value on null flags leaves flags non-null, and clearing
     * keeps the other bits, so 0b0101 becomes 0b0100.
     */
    var isFavourite: Boolean
        get() {
            return (flags ?: 0) and FAVOURITE_FLAG != 0
        }
        set(value) {
            val data = flags ?: 0
            flags = if (value) {
                data or FAVOURITE_FLAG
            } else {
                data and FAVOURITE_FLAG.inv()
            }
        }

    /** Recomputes the final items from the core and starting item segments. */
    fun updateFinalItems(itemLibrary: ItemDatabase) {
        // Each call uses a fresh calculator. Only CORE_ITEMS and STARTING_ITEMS segments are
        // added, one group per segment, and ids that the library lacks are dropped.
        val build = BuildCalculator(itemLibrary)
        itemBuildConcentrate.forEach { seg ->
            if (seg.tag == Tag.CORE_ITEMS || seg.tag == Tag.STARTING_ITEMS) {
                build.addGroup(seg.items.mapNotNull { itemLibrary.getItem(it) })
            }
        }
        // The recommended items replace finalItems outright.
        setFinalItemsFromLinked(build.getRecommendedItems())
    }

    /**
     * Builds a new list of the nodes' item ids in order and assigns it, leaving the previous list
     * object untouched.
     */
    fun setFinalItemsFromLinked(items: LinkedList<BuildNode>) {
        val result = ArrayList<Int>(items.size)
        items.forEach {
            result.add(it.item.id)
        }
        finalItems = result
    }

    /**
     * Clears the segment list in place and adds one BuildSegment.create segment per inner list,
     * keeping only item ids. The old segments, with their tags and descriptions, are discarded.
     */
    fun setItemBuilds(itemBuilds: ArrayList<List<BuildNode>>) {
        itemBuildConcentrate.clear()
        itemBuilds.forEach {
            val newList = ArrayList<Int>()
            it.forEach { node ->
                newList.add(node.item.id)
            }
            itemBuildConcentrate.add(BuildSegment.create(newList))
        }
    }

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel exactly. Lists are preceded by their count, and
     * nullable values by a 1 or 0 presence marker. For example, perks [5, 8] are written as 1, 2,
     * 5, 8, and null perks as a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(keyName)
            writeInt(championId)
            writeString(name)
            // writeIntArray records null as length -1, and createIntArray reads that back as null,
            // so these arrays need no presence marker.
            writeIntArray(summonerSpells)
            writeIntArray(skillSequence)

            // Segments are written as a count followed by each segment's own parcel form, which
            // the reader restores through BuildSegment.CREATOR.
            writeInt(itemBuildConcentrate.size)
            itemBuildConcentrate.forEach {
                it.writeToParcel(parcel, flags)
            }

            writeString(buildNotes)

            writeInt(finalItems.size)
            finalItems.forEach {
                writeInt(it)
            }

            perks?.let { perks ->
                writeInt(1)
                writeInt(perks.size)
                perks.forEach {
                    writeInt(it)
                }
            } ?: writeInt(0)

            writeLong(lastUpdate)

            // The qualified name is needed because the parameter flags, the parcel write flags,
            // shadows the property.
            this@BuildConcentrate.flags?.let { flags ->
                writeInt(1)
                writeInt(flags)
            } ?: writeInt(0)

            // The role is stored by enum name, not by ordinal.
            buildType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
        }
    }

    /**
     * Notes, skill sequence and summoner spells go straight into the calculator. Champion, perks
     * and role wait in fields until build() copies them onto the result.
     */
    class Builder(private val itemLibrary: ItemDatabase) {
        private val build: BuildCalculator = BuildCalculator(itemLibrary)
        private val buildSegments = ArrayList<BuildSegment>()
        private var champId: Int = 0
        private var perks: List<Int>? = null
        private var buildType: BuildType? = null

        /**
         * Empty segments are ignored here, while addTaggedSegment and addSegments add whatever
         * they are given.
         */
        fun addSegment(segment: BuildSegment) {
            if (segment.items.isNotEmpty()) {
                buildSegments.add(segment)
            }
        }

        fun addTaggedSegment(items: List<Int>, tag: Tag = Tag.CORE_ITEMS, desc: String? = null) {
            buildSegments.add(BuildSegment().apply {
                addAllItems(items)
                this.tag = tag
                this.description = desc
            })
        }

        fun addSegments(buildSegments: ArrayList<BuildSegment>) {
            this.buildSegments.addAll(buildSegments)
        }

        /**
         * Core and starting segments become calculator groups. The object that applyToConcentrate
         * returns is then given a new id and this builder's segments, champion, perks and role.
         */
        fun build(): BuildConcentrate {
            buildSegments.forEach { seg ->
                if (seg.tag == Tag.CORE_ITEMS || seg.tag == Tag.STARTING_ITEMS) {
                    build.addGroup(seg.items.mapNotNull { itemLibrary.getItem(it) })
                }
            }

            val buildConcentrate = build.applyToConcentrate(null)
            // The id is the current time in milliseconds.
            buildConcentrate.id = System.currentTimeMillis()
            // The builder's own list is handed over rather than copied, so segments added to the
            // builder afterwards also appear in the returned object.
            buildConcentrate.itemBuildConcentrate = buildSegments
            buildConcentrate.championId = champId
            buildConcentrate.perks = perks
            buildConcentrate.buildType = buildType
            return buildConcentrate
        }

        fun setBuildType(buildType: BuildType?) {
            this.buildType = buildType
        }

        fun setChampionId(champId: Int) {
            this.champId = champId
        }

        fun setBuildNotes(notes: String?) {
            build.label = notes
        }

        fun setPerks(perks: List<Int>?) {
            this.perks = perks
        }

        fun setPerksFromArray(ids: IntArray) {
            this.perks = ids.toList()
        }

        fun setSkillSequence(skillSequence: IntArray) {
            build.itemIds = skillSequence
        }

        fun setSummonerSpells(summonerSpells: IntArray) {
            build.extraIds = summonerSpells
        }
    }

    class Creator : Parcelable.Creator<BuildConcentrate> {
        /**
         * Reads fields in the order writeToParcel wrote them. Counts size each list up front, and
         * each presence marker decides between reading a value and returning null.
         */
        override fun createFromParcel(parcel: Parcel): BuildConcentrate {
            val id = parcel.readLong()
            val keyName = parcel.readString()
            val championId = parcel.readInt()
            val name = parcel.readString()
            val summonerSpells = parcel.createIntArray()
            val skillSequence = parcel.createIntArray()

            val itemBuildCount = parcel.readInt()
            val itemBuildConcentrate = ArrayList<BuildSegment>(itemBuildCount)
            for (i in 0 until itemBuildCount) {
                itemBuildConcentrate.add(BuildSegment.CREATOR.createFromParcel(parcel))
            }

            val notes = parcel.readString()

            val finalItemCount = parcel.readInt()
            val finalItems = ArrayList<Int>(finalItemCount)
            for (i in 0 until finalItemCount) {
                finalItems.add(parcel.readInt())
            }

            val perks = if (parcel.readInt() != 0) {
                val perkCount = parcel.readInt()
                val perkList = ArrayList<Int>(perkCount)
                for (i in 0 until perkCount) {
                    perkList.add(parcel.readInt())
                }
                perkList
            } else null

            val lastUpdate = parcel.readLong()

            // A zero marker restores null rather than 0, so null flags survive a round trip.
            val flags = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null

            val buildType = if (parcel.readInt() != 0) {
                BuildType.valueOf(parcel.readString()!!)
            } else null

            return BuildConcentrate(
                id = id,
                keyName = keyName,
                championId = championId,
                name = name,
                summonerSpells = summonerSpells,
                skillSequence = skillSequence,
                itemBuildConcentrate = itemBuildConcentrate,
                finalItems = finalItems,
                buildNotes = notes,
                perks = perks,
                lastUpdate = lastUpdate,
                flags = flags,
                buildType = buildType
            )
        }

        override fun newArray(size: Int): Array<BuildConcentrate?> {
            return arrayOfNulls(size)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        /**
         * Bit 0 of flags. The isFavourite setter preserves every other bit.
         */
        private const val FAVOURITE_FLAG = 0x0001

        @JvmField val CREATOR: Parcelable.Creator<BuildConcentrate> = Creator()

        const val DESC_KEYWORD_OTHER_ITEMS = "OI"
    }
}

// Drawable resource id of the icon for each build type
fun BuildConcentrate.BuildType.buildTypeIconRes() = when (this) {
    // The when expression must cover all six constants, so adding a build type fails to compile
    // until it is given an icon.
    BuildConcentrate.BuildType.TOP -> R.drawable.ic_build_type_top
    BuildConcentrate.BuildType.JUNGLE -> R.drawable.ic_build_type_jungle
    BuildConcentrate.BuildType.MID -> R.drawable.ic_build_type_mid
    BuildConcentrate.BuildType.SUP -> R.drawable.ic_build_type_sup
    BuildConcentrate.BuildType.BOT -> R.drawable.ic_build_type_bot
    BuildConcentrate.BuildType.ARAM -> R.drawable.ic_build_type_aram
}
