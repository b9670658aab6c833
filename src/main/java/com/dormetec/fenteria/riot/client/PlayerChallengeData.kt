/*
 * Carries a player's challenge summary (total points, points per string-keyed category, one stat
 * per challenge, and preferences) between Android components through a Parcel. Every type writes
 * its fields in a fixed order, and its CREATOR reads them back in exactly that order. A nullable
 * value is preceded by an int flag, 1 if the value follows and 0 if nothing follows. A level
 * travels as its enum name, and a collection travels as its size followed by its elements. The
 * outer writer and reader call the nested ones in the same sequence, so any change to a field must
 * be made on both sides.
 */
package com.dormetec.fenteria.riot.client

import android.os.Parcel
import android.os.Parcelable

import com.dormetec.fenteria.library.challenges.ChallengeLevel

import java.util.ArrayList
import java.util.LinkedHashMap

data class PlayerChallengeData(
        val totalPoints: ChallengeStat,
        val categoryPoints: Map<String, ChallengeStat>,
        val challenges: List<ChallengeStatWithTime>,
        val preferences: ChallengePreferences
) : Parcelable {

    /**
     * No field holds a file descriptor, so no special content flags are reported; the nested types
     * follow the same rule.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The total stat comes first, before the category count, because createFromParcel reads it
        // first.
        totalPoints.writeToParcel(dest, flags)
        // The count tells the reader how many key-and-stat pairs follow, and each key is written
        // just before its stat.
        dest.writeInt(this.categoryPoints.size)
        for ((key, value) in this.categoryPoints) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(this.challenges.size)
        for (challenge in this.challenges) {
            challenge.writeToParcel(dest, flags)
        }
        // Preferences are written last, after every challenge element.
        preferences.writeToParcel(dest, flags)
    }

    data class ChallengeStat(
            val level: ChallengeLevel?,
            val current: Long,
            val max: Long,
            val percentile: Double?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // With a null level only the flag is written. For example, level=null, current=5,
            // max=10, percentile=null writes 0, 5, 10, 0.
            if (level != null) {
                dest.writeInt(1)
                // The level is stored by name, so reading succeeds only if ChallengeLevel still
                // has a constant with that name; otherwise valueOf throws
                // IllegalArgumentException.
                dest.writeString(level.name)
            } else {
                dest.writeInt(0)
            }
            dest.writeLong(current)
            dest.writeLong(max)
            if (percentile != null) {
                dest.writeInt(1)
                dest.writeDouble(percentile)
            } else {
                dest.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<ChallengeStat> {
            override fun createFromParcel(parcel: Parcel): ChallengeStat {
                // Kotlin evaluates the arguments left to right, so their order is the read order
                // and must match writeToParcel field for field.
                return ChallengeStat(
                        if (parcel.readInt() == 0) null else ChallengeLevel.valueOf(parcel.readString()!!),
                        parcel.readLong(),
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<ChallengeStat?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ChallengeStatWithTime(
            val challengeId: Long,
            val percentile: Double,
            val level: ChallengeLevel?,
            val value: Double,
            val achievedTime: Long?,
            val playersInLevel: Int?,
            val position: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is id, percentile, level, value, and then three flag-prefixed optionals.
         * Unlike in ChallengeStat, percentile here is non-null and is written without a flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(challengeId)
            dest.writeDouble(percentile)
            if (level != null) {
                dest.writeInt(1)
                dest.writeString(level.name)
            } else {
                dest.writeInt(0)
            }
            dest.writeDouble(value)
            if (achievedTime != null) {
                dest.writeInt(1)
                dest.writeLong(achievedTime)
            } else {
                dest.writeInt(0)
            }
            if (playersInLevel != null) {
                dest.writeInt(1)
                dest.writeInt(playersInLevel)
            } else {
                dest.writeInt(0)
            }
            if (position != null) {
                dest.writeInt(1)
                dest.writeInt(position)
            } else {
                dest.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<ChallengeStatWithTime> {
            override fun createFromParcel(parcel: Parcel): ChallengeStatWithTime {
                // The arguments are read in declaration order, and each optional reads its flag
                // before deciding whether to read a value.
                return ChallengeStatWithTime(
                        parcel.readLong(),
                        parcel.readDouble(),
                        if (parcel.readInt() == 0) null else ChallengeLevel.valueOf(parcel.readString()!!),
                        parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChallengeStatWithTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ChallengePreferences(
            val bannerAccent: Long?,
            val title: Long?,
            val challengeIds: List<Long?>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Both optional ids use the same 1-or-0 flag scheme as the other types.
            if (bannerAccent != null) {
                dest.writeInt(1)
                dest.writeLong(bannerAccent)
            } else {
                dest.writeInt(0)
            }
            if (title != null) {
                dest.writeInt(1)
                dest.writeLong(title)
            } else {
                dest.writeInt(0)
            }
            // A null element gets its own flag inside the list. For example, [7, null] writes 2,
            // 1, 7, 0.
            dest.writeInt(challengeIds.size)
            for (challengeId in challengeIds) {
                if (challengeId != null) {
                    dest.writeInt(1)
                    dest.writeLong(challengeId)
                } else {
                    dest.writeInt(0)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ChallengePreferences> {
            override fun createFromParcel(parcel: Parcel): ChallengePreferences {
                val bannerAccent = if (parcel.readInt() == 0) null else parcel.readLong()
                val title = if (parcel.readInt() == 0) null else parcel.readLong()
                val challengeIdsSize = parcel.readInt()
                // The list is pre-sized from the count. A count of 0 yields an empty list, and the
                // loop does not run.
                val challengeIds = ArrayList<Long?>(challengeIdsSize)
                for (i in 0 until challengeIdsSize) {
                    challengeIds.add(if (parcel.readInt() == 0) null else parcel.readLong())
                }
                return ChallengePreferences(bannerAccent, title, challengeIds)
            }

            override fun newArray(size: Int): Array<ChallengePreferences?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayerChallengeData> {
        override fun createFromParcel(parcel: Parcel): PlayerChallengeData {
            // The reads mirror writeToParcel step for step, and each nested CREATOR advances the
            // same parcel position.
            val totalPoints = ChallengeStat.createFromParcel(parcel)
            val categoryPointsSize = parcel.readInt()
            // A LinkedHashMap keeps the keys in the order they were written, which is the source
            // map's iteration order.
            val categoryPoints = LinkedHashMap<String, ChallengeStat>(categoryPointsSize)
            for (i in 0 until categoryPointsSize) {
                // Keys come from a Map<String, ...>, so they are never written as null; the
                // assertion throws only if the parcel does not match this layout.
                categoryPoints[parcel.readString()!!] = ChallengeStat.createFromParcel(parcel)
            }
            val challengesSize = parcel.readInt()
            val challenges = ArrayList<ChallengeStatWithTime>(challengesSize)
            for (i in 0 until challengesSize) {
                challenges.add(ChallengeStatWithTime.createFromParcel(parcel))
            }
            val preferences = ChallengePreferences.createFromParcel(parcel)
            return PlayerChallengeData(totalPoints, categoryPoints, challenges, preferences)
        }

        override fun newArray(size: Int): Array<PlayerChallengeData?> {
            return arrayOfNulls(size)
        }
    }
}

// Groups challenges by their level, sorted by level.
fun groupChallengesByLevel(challenges: List<PlayerChallengeData.ChallengeStatWithTime>) = challenges
        .groupBy(PlayerChallengeData.ChallengeStatWithTime::level)
        .toSortedMap(compareBy<ChallengeLevel?> { it?.ordinal })

// The same grouping called on the list (the challenge overview); a challenge without a level stands under null.
@JvmName("groupChallengesByLevelOfList")
fun List<PlayerChallengeData.ChallengeStatWithTime>.groupChallengesByLevel() = groupChallengesByLevel(this)
