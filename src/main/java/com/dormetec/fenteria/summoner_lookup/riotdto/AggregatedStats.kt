/*
 * Holds a player's aggregated game statistics as one positional array, where fixed indices name
 * each stat, and carries that array across an Android Parcel. The getters only cast slots of raw,
 * so the array's layout is the contract: slots 0 to 7 must hold LongArray values and slots 8 to 31
 * single Long values. writeToParcel and CREATOR.createFromParcel share one tagged format, so
 * entries come back in the same order and keep their kind.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.os.Parcel
import android.os.Parcelable

/**
 * raw is kept as given, not copied, and nothing checks its length or entry types when the object
 * is built; problems show up only when a getter or writeToParcel touches the bad slot.
 */
class AggregatedStats(val raw: Array<Any?>) : Parcelable {
    /**
     * Each getter reads and casts its slot on every call; a slot of the wrong kind throws
     * ClassCastException and a raw shorter than the index throws ArrayIndexOutOfBoundsException.
     * The LongArray getters return the stored array itself, so writing into it changes this
     * object.
     */
    val maxKillingSpree: LongArray get() = raw[IDX_MAX_KILLING_SPREE_OBJ] as LongArray
    val maxAssists: LongArray get() = raw[IDX_MAX_ASSISTS_OBJ] as LongArray
    val maxCrit: LongArray get() = raw[IDX_MAX_CRIT_OBJ] as LongArray
    val maxNumDeath: LongArray get() = raw[IDX_MAX_NUM_DEATH_OBJ] as LongArray
    val maxTimePlayed: LongArray get() = raw[IDX_MAX_TIME_PLAYED_OBJ] as LongArray
    val maxTimeSpentLiving: LongArray get() = raw[IDX_MAX_TIME_SPENT_LIVING_OBJ] as LongArray
    val maxChampionKills: LongArray get() = raw[IDX_MAX_CHAMPION_KILLS_OBJ] as LongArray

    val maxVisionScore: LongArray get() = raw[IDX_MAX_VISION_SCORE_OBJ] as LongArray
    /**
     * From here on each slot must be a boxed Long; an Int or a LongArray in one of these slots
     * fails the cast.
     */
    val rankedFlex5v5GamesPlayed: Long get() = raw[IDX_RANKED_FLEX_5V5_GAMES_PLAYED] as Long
    val rankedFlex3v3GamesPlayed: Long get() = raw[IDX_RANKED_FLEX_3V3_GAMES_PLAYED] as Long
    val rankedSoloGamesPlayed: Long get() = raw[IDX_RANKED_SOLO_GAMES_PLAYED] as Long
    val totalAssists: Long get() = raw[IDX_TOTAL_ASSISTS] as Long
    val totalChampionKills: Long get() = raw[IDX_TOTAL_CHAMPION_KILLS] as Long
    val totalDamageDealt: Long get() = raw[IDX_TOTAL_DAMAGE_DEALT] as Long
    val totalDamageTaken: Long get() = raw[IDX_TOTAL_DAMAGE_TAKEN] as Long
    val totalDeathPerSession: Long get() = raw[IDX_TOTAL_DEATH_PER_SESSION] as Long
    val totalDoubleKills: Long get() = raw[IDX_TOTAL_DOUBLE_KILLS] as Long
    val totalFirstBloods: Long get() = raw[IDX_TOTAL_FIRST_BLOODS] as Long
    val totalGoldEarned: Long get() = raw[IDX_TOTAL_GOLD_EARNED] as Long
    val totalHeal: Long get() = raw[IDX_TOTAL_HEAL] as Long
    val totalMagicDamageDealt: Long get() = raw[IDX_TOTAL_MAGIC_DAMAGE_DEALT] as Long
    val totalMinionsKilled: Long get() = raw[IDX_TOTAL_MINIONS_KILLED] as Long
    val totalNeutralMinionsKilled: Long get() = raw[IDX_TOTAL_NEUTRAL_MINIONS_KILLED] as Long
    val totalPentaKills: Long get() = raw[IDX_TOTAL_PENTA_KILLS] as Long
    val totalPhysicalDamageDealt: Long get() = raw[IDX_TOTAL_PHYSICAL_DAMAGE_DEALT] as Long
    val totalQuadraKills: Long get() = raw[IDX_TOTAL_QUADRA_KILLS] as Long
    val totalGamesLosses: Long get() = raw[IDX_TOTAL_GAMES_LOSSES] as Long
    val totalGamesPlayed: Long get() = raw[IDX_TOTAL_GAMES_PLAYED] as Long
    val totalGamesWon: Long get() = raw[IDX_TOTAL_GAMES_WON] as Long
    val totalTripleKills: Long get() = raw[IDX_TOTAL_TRIPLE_KILLS] as Long
    val totalTurretsKilled: Long get() = raw[IDX_TOTAL_TURRETS_KILLED] as Long
    val totalVisionScore: Long get() = raw[IDX_TOTAL_VISION_SCORE] as Long

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each entry is written as a type tag followed by its value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many tagged entries follow; for example raw
        // = [longArrayOf(3, 5), 12L] writes 2, then tag 1 with the array, then tag 2 with 12.
        dest.writeInt(raw.size)
        for (o in raw) {
            // Only LongArray and Long are accepted; any other entry, null included, throws
            // mid-write, after the count and the earlier entries are already in dest.
            when (o) {
                is LongArray -> {
                    dest.writeInt(TYPE_LONG_ARR)
                    dest.writeLongArray(o)
                }
                is Long -> {
                    dest.writeInt(TYPE_LONG)
                    dest.writeLong(o)
                }
                else -> // not allowed
                    throw RuntimeException("Unsupported object type: ${o!!.javaClass}")
            }
        }
    }

    companion object {
        /**
         * Tags written before each entry; writer and reader must use the same numbers for an entry
         * to be read back as the right kind.
         */
        private const val TYPE_LONG_ARR = 1
        private const val TYPE_LONG = 2

        /**
         * Slot positions in raw for each stat; they must match the order in which raw was filled,
         * and parceling keeps that order.
         */
        private const val IDX_MAX_KILLING_SPREE_OBJ = 0
        private const val IDX_MAX_ASSISTS_OBJ = 1
        private const val IDX_MAX_CRIT_OBJ = 2
        private const val IDX_MAX_NUM_DEATH_OBJ = 3
        private const val IDX_MAX_TIME_PLAYED_OBJ = 4
        private const val IDX_MAX_TIME_SPENT_LIVING_OBJ = 5
        private const val IDX_MAX_CHAMPION_KILLS_OBJ = 6
        private const val IDX_MAX_VISION_SCORE_OBJ = 7
        private const val IDX_RANKED_FLEX_5V5_GAMES_PLAYED = 8
        private const val IDX_RANKED_FLEX_3V3_GAMES_PLAYED = 9
        private const val IDX_RANKED_SOLO_GAMES_PLAYED = 10
        private const val IDX_TOTAL_ASSISTS = 11
        private const val IDX_TOTAL_CHAMPION_KILLS = 12
        private const val IDX_TOTAL_DAMAGE_DEALT = 13
        private const val IDX_TOTAL_DAMAGE_TAKEN = 14
        private const val IDX_TOTAL_DEATH_PER_SESSION = 15
        private const val IDX_TOTAL_DOUBLE_KILLS = 16
        private const val IDX_TOTAL_FIRST_BLOODS = 17
        private const val IDX_TOTAL_GOLD_EARNED = 18
        private const val IDX_TOTAL_HEAL = 19
        private const val IDX_TOTAL_MAGIC_DAMAGE_DEALT = 20
        private const val IDX_TOTAL_MINIONS_KILLED = 21
        private const val IDX_TOTAL_NEUTRAL_MINIONS_KILLED = 22
        private const val IDX_TOTAL_PENTA_KILLS = 23
        private const val IDX_TOTAL_PHYSICAL_DAMAGE_DEALT = 24
        private const val IDX_TOTAL_QUADRA_KILLS = 25
        private const val IDX_TOTAL_GAMES_LOSSES = 26
        private const val IDX_TOTAL_GAMES_PLAYED = 27
        private const val IDX_TOTAL_GAMES_WON = 28
        private const val IDX_TOTAL_TRIPLE_KILLS = 29
        private const val IDX_TOTAL_TURRETS_KILLED = 30
        private const val IDX_TOTAL_VISION_SCORE = 31

        @JvmField
        val CREATOR: Parcelable.Creator<AggregatedStats> =
            object : Parcelable.Creator<AggregatedStats> {
                override fun createFromParcel(inParcel: Parcel): AggregatedStats {
                    // The count written first sizes the new array, so the result has as many slots
                    // as the written raw had, which is not checked against 32.
                    val objCount = inParcel.readInt()

                    val arr = arrayOfNulls<Any>(objCount)

                    for (i in 0 until objCount) {
                        // Each tag picks how the following payload is read; an unknown tag throws
                        // and leaves the rest of the parcel unread.
                        val type = inParcel.readInt()
                        arr[i] = when (type) {
                            TYPE_LONG_ARR ->
                                inParcel.createLongArray()!!
                            TYPE_LONG ->
                                inParcel.readLong()
                            else ->
                                throw RuntimeException("Unknown type when creating from parcel: $type")
                        }
                    }

                    // The rebuilt array is wrapped as is, with no check that its layout matches
                    // the index constants.
                    return AggregatedStats(arr)
                }

                // Required by the Creator contract: a typed array of the requested size with every
                // element null.
                override fun newArray(size: Int): Array<AggregatedStats?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
