/*
 * Defines two parcelable build records, AramBuild and OpGgBuild, under one sealed type, along with
 * the nested records they hold, all marked for Moshi adapter generation. Each concrete type writes
 * itself to an Android Parcel and rebuilds itself through a Parcel constructor that reads the same
 * values in the same order, and its CREATOR calls that constructor. A nullable nested object or
 * list is preceded by an int flag (0 for null, 1 for present), and a list also by its size. Each
 * nested writeToParcel writes into the same parcel its parent is filling. Both builds write the
 * shared s field last, and AramBuild also formats its rates as percent strings.
 */
package com.dormetec.fenteria.scrape.build

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.dormetec.fenteria.R
import com.squareup.moshi.JsonClass

import java.text.NumberFormat

/**
 * Common parent of the two build kinds. s sits outside the subclasses' constructors, so each
 * Parcel constructor assigns it in its body after all constructor arguments are read, and each
 * writeToParcel writes it last to match.
 */
sealed class OtherBuild : Parcelable {
    /** The build's source id (the "s" key). */
    var s: Int = 0

    /**
     * Holds rates, ids and optional nested build parts, and a null rate is formatted as the na
     * string. As a plain class rather than a data class, it compares by identity.
     */
    @JsonClass(generateAdapter = true)
    class AramBuild @JvmOverloads constructor(
        val winRate: Float?,
        val pickRate: Float?,
        val champId: Int = 0,
        val role: Int = 0,
        val items: ItemBuild? = null,
        val sums: Array<DataObject>? = null,
        val mastery: Array<DataObject>? = null,
        val skillSeq: Array<String>? = null,
        val perks: DataObject? = null) : OtherBuild() {

        /**
         * A list of ints with a win rate and an int rate. It is used for sums, mastery, perks and
         * ItemBuild.items, and each of these writes and reads it through the layout below.
         */
        @JsonClass(generateAdapter = true)
        data class DataObject @JvmOverloads constructor(
                val items: List<Int>? = null,
                val winRate: Float = 0f,
                val rate: Int = 0) : Parcelable {

            /**
             * Reads the layout writeToParcel produces: a flag, then, when the flag is nonzero, a
             * size and that many ints, then winRate and rate. For items = [3, 7] the parcel holds
             * 1, 2, 3, 7, then the float and the int, while a null list holds only 0 before them.
             * Kotlin evaluates the arguments left to right, which keeps the reads in write order.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readInt().takeIf { it != 0 }?.let {
                        IntArray(parcel.readInt()) { parcel.readInt() }.asList()
                    },
                    parcel.readFloat(),
                    parcel.readInt())

            /**
             * An empty list writes 1 and then size 0, so it comes back as an empty list rather
             * than null. Only null writes the lone 0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with (parcel) {
                    items?.let {
                        writeInt(1)
                        writeInt(it.size)
                        it.forEach { writeInt(it) }
                    } ?: writeInt(0)
                    writeFloat(winRate)
                    writeInt(rate)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<DataObject> {
                override fun createFromParcel(parcel: Parcel): DataObject {
                    return DataObject(parcel)
                }

                override fun newArray(size: Int): Array<DataObject?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Groups item id arrays by slot, plus a list of DataObject entries. The six IntArrays
         * carry no flag, since writeIntArray records its own length.
         */
        @JsonClass(generateAdapter = true)
        class ItemBuild @JvmOverloads constructor(
            var cons: IntArray? = null,
            var start: IntArray? = null,
            var core: IntArray? = null,
            var coreAlt: IntArray? = null,
            var boots: IntArray? = null,
            var situ: IntArray? = null,
            var items: Array<DataObject>? = null
        ) : Parcelable {
            /**
             * Reads the six arrays in the order cons, start, core, coreAlt, boots, situ.
             * createIntArray returns null where writeIntArray wrote null (a length of -1), so
             * nullness survives without a flag. items then uses the flag-and-size scheme and
             * DataObject's own layout.
             */
            constructor(parcel: Parcel) : this(
                    parcel.createIntArray(),
                    parcel.createIntArray(),
                    parcel.createIntArray(),
                    parcel.createIntArray(),
                    parcel.createIntArray(),
                    parcel.createIntArray(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        Array<DataObject>(parcel.readInt()) {
                            DataObject(parcel)
                        }
                    }) {
            }

            /**
             * Must stay in step with the Parcel constructor above. All six arrays have the same
             * type, so swapping two writes would not fail but would load each array into the wrong
             * slot.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with (parcel) {
                    writeIntArray(cons)
                    writeIntArray(start)
                    writeIntArray(core)
                    writeIntArray(coreAlt)
                    writeIntArray(boots)
                    writeIntArray(situ)
                    items?.let {
                        writeInt(1)
                        writeInt(it.size)
                        it.forEach { it.writeToParcel(this, flags) }
                    } ?: writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ItemBuild> {
                override fun createFromParcel(parcel: Parcel): ItemBuild {
                    return ItemBuild(parcel)
                }

                override fun newArray(size: Int): Array<ItemBuild?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Reads must follow the exact order of writeToParcel: wr flag and value, pr flag and
         * value, champId, role, then flagged items, sums and mastery, then skillSeq and flagged
         * perks, then s (read in the constructor body). A new field has to be added at the same
         * position on both sides.
         */
        constructor(parcel: Parcel) : this(
                (if (parcel.readInt() != 0) parcel.readFloat() else null),
                (if (parcel.readInt() != 0) parcel.readFloat() else null),
                parcel.readInt(),
                parcel.readInt(),
                (parcel.readInt().takeIf { it != 0 }?.let { ItemBuild(parcel) }),
                (parcel.readInt().takeIf { it != 0 }?.let {
                    // Read side of the sums block: after the flag come the size and then that many
                    // DataObjects back to back, each consuming its own fields before the next
                    // begins.
                    Array<DataObject>(parcel.readInt()) {
                        DataObject(parcel)
                    }
                }),
                (parcel.readInt().takeIf { it != 0 }?.let {
                    Array<DataObject>(parcel.readInt()) {
                        DataObject(parcel)
                    }
                }),
                parcel.createStringArray(),
                if (parcel.readInt() != 0) DataObject(parcel) else null) {
            s = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Nullable values are preceded by a flag: 0 for null, 1 when a value follows
            with(parcel) {
                winRate?.let {
                    writeInt(1)
                    writeFloat(it)
                } ?: writeInt(0)
                pickRate?.let {
                    writeInt(1)
                    writeFloat(it)
                } ?: writeInt(0)
                writeInt(champId)
                writeInt(role)
                // ItemBuild writes its own fields straight after the flag, with no size, because
                // the read side passes the parcel to ItemBuild's constructor as it stands.
                items?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)
                sums?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(this, flags) }
                } ?: writeInt(0)
                mastery?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(this, flags) }
                } ?: writeInt(0)
                // No flag here, because writeStringArray stores the length (-1 for null) and
                // createStringArray on the read side rebuilds either null or the array from it.
                writeStringArray(skillSeq)

                perks?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)
                writeInt(s)
            }
        }

        override fun describeContents() = 0

        fun formatPickRate(context: Context): String {
            return pickRate?.let {
                nf.format(it / 100f)
            } ?: context.getString(R.string.na)
        }

        /**
         * Applies the same scaling as formatPickRate to winRate. Both use the companion's single
         * lazily created formatter, which takes the default locale at its first use.
         */
        fun formatWinRate(context: Context): String {
            return winRate?.let {
                nf.format(it / 100f)
            } ?: context.getString(R.string.na)
        }

        /**
         * The Parcelable machinery finds this object to rebuild an AramBuild. It also holds the
         * shared formatter, so the formatter is created once rather than once per build.
         */
        companion object CREATOR : Parcelable.Creator<AramBuild> {
            override fun createFromParcel(parcel: Parcel): AramBuild {
                return AramBuild(parcel)
            }

            override fun newArray(size: Int): Array<AramBuild?> {
                return arrayOfNulls(size)
            }

            // Rates are stored as percentages and scaled to fractions before formatting
            private val nf by lazy { NumberFormat.getPercentInstance() }
        }
    }

    /**
     * Data class whose equality covers only the ten constructor properties, so two builds that
     * differ only in s compare equal. overview, skills, items and perks are nested parcelables,
     * and the rest are plain numbers and a nullable url.
     */
    @JsonClass(generateAdapter = true)
    data class OpGgBuild @JvmOverloads constructor(
            val overview: OpGgOverview? = null,
            val skills: List<OpGgData.OpGgSkillBuild>? = null,
            val items: OpGgItemData? = null,
            val perks: List<OpGgData.OpGgPerksBuild>? = null,
            val rate: Float = 0f,
            val winRate: Float = 0f,
            val pickRate: Float = 0f,
            val role: Int = 0,
            val url: String? = null,
            val champId: Int = 0
    ) : OtherBuild() {
        /**
         * This follows the same order as writeToParcel: overview, skills, items and perks with
         * presence flags, then rate, winRate, pickRate, role, url and champId, then s (read in the
         * constructor body).
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().takeIf { it != 0 }?.let { OpGgOverview(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let {
                    // The size follows the flag. Each OpGgSkillBuild then reads its own fields and
                    // stats before the next one starts, so the count must match what was written.
                    val size = parcel.readInt()
                    ArrayList<OpGgData.OpGgSkillBuild>(size).also { list ->
                        repeat(size) { list.add(OpGgData.OpGgSkillBuild.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let { OpGgItemData(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    ArrayList<OpGgData.OpGgPerksBuild>(size).also { list ->
                        repeat(size) { list.add(OpGgData.OpGgPerksBuild.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()) {
            s = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Mirrors the Parcel constructor's order exactly. The two lists write a size after their
         * flag, while overview and items write their own contents directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with (parcel) {
                overview?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)
                skills?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(parcel, flags) }
                } ?: writeInt(0)
                items?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)
                perks?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(parcel, flags) }
                } ?: writeInt(0)
                writeFloat(rate)
                writeFloat(winRate)
                writeFloat(pickRate)
                writeInt(role)
                // writeString accepts null and readString gives it back, so url needs no flag.
                writeString(url)
                writeInt(champId)
                writeInt(s)
            }
        }

        companion object CREATOR : Parcelable.Creator<OpGgBuild> {
            override fun createFromParcel(parcel: Parcel): OpGgBuild {
                return OpGgBuild(parcel)
            }

            override fun newArray(size: Int): Array<OpGgBuild?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Base for the OpGg list entries, holding sampleSize, pickRate and winRate outside every
         * subclass's constructor. In each parcel these stats come after the subclass's own fields.
         * Because they sit outside the primary constructors, OpGgSummonerData's data-class equals,
         * hashCode and toString leave them out.
         */
        sealed class OpGgData {
            var sampleSize: Int = 0
            var pickRate: Float = 0f
            var winRate: Float = 0f

            /** The shared stats, which each subclass's parcel holds after its own fields. */
            protected fun readStats(parcel: Parcel) {
                sampleSize = parcel.readInt()
                pickRate = parcel.readFloat()
                winRate = parcel.readFloat()
            }

            /**
             * Writes in the same order readStats reads: sampleSize, pickRate, winRate. Changing
             * one side without the other shifts every later value in the parcel.
             */
            protected fun writeStats(parcel: Parcel) {
                parcel.writeInt(sampleSize)
                parcel.writeFloat(pickRate)
                parcel.writeFloat(winRate)
            }

            /**
             * Holds a nullable list of strings under sums. It is written with writeStringList,
             * which records null as a -1 length.
             */
            @JsonClass(generateAdapter = true)
            data class OpGgSummonerData(val sums: List<String>? = null) : OpGgData(), Parcelable {
                /**
                 * The constructor call reads sums first and the body then reads the stats,
                 * matching writeToParcel.
                 */
                constructor(parcel: Parcel) : this(parcel.createStringArrayList()) {
                    readStats(parcel)
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeStringList(sums)
                    writeStats(parcel)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<OpGgSummonerData> {
                    override fun createFromParcel(parcel: Parcel): OpGgSummonerData {
                        return OpGgSummonerData(parcel)
                    }

                    override fun newArray(size: Int): Array<OpGgSummonerData?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @JsonClass(generateAdapter = true)
            class OpGgSkillBuild constructor(
                    val dig: String? = null,
                    val seq: IntArray? = null
            ) : OpGgData(), Parcelable {
                /**
                 * readString and createIntArray restore a null dig or seq from what writeString
                 * and writeIntArray stored, and the stats are read after them.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.createIntArray()) {
                    readStats(parcel)
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(dig)
                    parcel.writeIntArray(seq)
                    writeStats(parcel)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<OpGgSkillBuild> {
                    override fun createFromParcel(parcel: Parcel): OpGgSkillBuild {
                        return OpGgSkillBuild(parcel)
                    }

                    override fun newArray(size: Int): Array<OpGgSkillBuild?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * One item id array plus its stats. OpGgItemData keeps four lists of these.
             */
            @JsonClass(generateAdapter = true)
            class OpGgItemSet constructor(
                    val items: IntArray? = null
            ) : OpGgData(), Parcelable {
                constructor(parcel: Parcel) : this(parcel.createIntArray()) {
                    readStats(parcel)
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeIntArray(items)
                    writeStats(parcel)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<OpGgItemSet> {
                    override fun createFromParcel(parcel: Parcel): OpGgItemSet {
                        return OpGgItemSet(parcel)
                    }

                    override fun newArray(size: Int): Array<OpGgItemSet?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Perk ids plus stats, parcelled the same way as OpGgItemSet: the array first, then
             * sampleSize, pickRate and winRate.
             */
            @JsonClass(generateAdapter = true)
            class OpGgPerksBuild constructor(val perks: IntArray? = null) : OpGgData(), Parcelable {
                constructor(parcel: Parcel) : this(parcel.createIntArray()) {
                    readStats(parcel)
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeIntArray(perks)
                    writeStats(parcel)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<OpGgPerksBuild> {
                    override fun createFromParcel(parcel: Parcel): OpGgPerksBuild {
                        return OpGgPerksBuild(parcel)
                    }

                    override fun newArray(size: Int): Array<OpGgPerksBuild?> {
                        return arrayOfNulls(size)
                    }
                }

            }
        }

        /**
         * Wraps the OpGgSummonerData list. An empty list and null are parcelled differently (1
         * then 0, versus a lone 0), so each comes back as it went in.
         */
        @JsonClass(generateAdapter = true)
        data class OpGgOverview @JvmOverloads constructor(
                val sums: List<OpGgData.OpGgSummonerData>? = null
        ) : Parcelable {
            /**
             * After the flag and size, OpGgSummonerData's CREATOR reads each entry, consuming its
             * string list and stats.
             */
            constructor(parcel: Parcel) : this(parcel.readInt().takeIf { it != 0 }
            ?.let {
                val size = parcel.readInt()
                ArrayList<OpGgData.OpGgSummonerData>(size).also { list ->
                    repeat(size) { list.add(OpGgData.OpGgSummonerData.CREATOR.createFromParcel(parcel)) }
                }
            })

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                sums?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    it.forEach { it.writeToParcel(parcel, flags) }
                } ?: parcel.writeInt(0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<OpGgOverview> {
                override fun createFromParcel(parcel: Parcel): OpGgOverview {
                    return OpGgOverview(parcel)
                }

                override fun newArray(size: Int): Array<OpGgOverview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds four lists of OpGgItemSet as mutable vars. As a data class, its equality covers
         * the lists, and each list is parcelled with its own flag and size.
         */
        @JsonClass(generateAdapter = true)
        data class OpGgItemData @JvmOverloads constructor(
                var core: List<OpGgData.OpGgItemSet>? = null,
                var boots: List<OpGgData.OpGgItemSet>? = null,
                var starting: List<OpGgData.OpGgItemSet>? = null,
                var items: List<OpGgData.OpGgItemSet>? = null
        ) : Parcelable {
            /**
             * Reads core, boots, starting and items in that order, each as a flag, then a size and
             * the entries. The order must match writeToParcel, because all four lists have the
             * same type and a swap would go unnoticed.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readInt().takeIf { it != 0 }
                            ?.let {
                                val size = parcel.readInt()
                                ArrayList<OpGgData.OpGgItemSet>(size).also { list ->
                                    repeat(size) { list.add(OpGgData.OpGgItemSet.CREATOR.createFromParcel(parcel)) }
                                }
                            },
                    parcel.readInt().takeIf { it != 0 }
                            ?.let {
                                val size = parcel.readInt()
                                ArrayList<OpGgData.OpGgItemSet>(size).also { list ->
                                    repeat(size) { list.add(OpGgData.OpGgItemSet.CREATOR.createFromParcel(parcel)) }
                                }
                            },
                    parcel.readInt().takeIf { it != 0 }
                            ?.let {
                                val size = parcel.readInt()
                                ArrayList<OpGgData.OpGgItemSet>(size).also { list ->
                                    repeat(size) { list.add(OpGgData.OpGgItemSet.CREATOR.createFromParcel(parcel)) }
                                }
                            },
                    parcel.readInt().takeIf { it != 0 }
                            ?.let {
                                val size = parcel.readInt()
                                ArrayList<OpGgData.OpGgItemSet>(size).also { list ->
                                    repeat(size) { list.add(OpGgData.OpGgItemSet.CREATOR.createFromParcel(parcel)) }
                                }
                            })

            /**
             * Writes the four blocks back to back, so the last entry of one list is directly
             * followed by the next list's flag.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with (parcel) {
                    core?.let {
                        writeInt(1)
                        writeInt(it.size)
                        it.forEach { it.writeToParcel(parcel, flags) }
                    } ?: writeInt(0)
                    boots?.let {
                        writeInt(1)
                        writeInt(it.size)
                        it.forEach { it.writeToParcel(parcel, flags) }
                    } ?: writeInt(0)
                    starting?.let {
                        writeInt(1)
                        writeInt(it.size)
                        it.forEach { it.writeToParcel(parcel, flags) }
                    } ?: writeInt(0)
                    items?.let {
                        writeInt(1)
                        writeInt(it.size)
                        it.forEach { it.writeToParcel(parcel, flags) }
                    } ?: writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<OpGgItemData> {
                override fun createFromParcel(parcel: Parcel): OpGgItemData {
                    return OpGgItemData(parcel)
                }

                override fun newArray(size: Int): Array<OpGgItemData?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }
}
