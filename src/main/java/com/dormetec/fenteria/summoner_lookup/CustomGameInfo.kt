/*
 * Carries one game through Android's Parcel as a Parcelable: top-level identifiers, plus nested
 * match data that in turn holds the player's own stats. Each class writes its fields in
 * writeToParcel, and its Parcel constructor reads them back in exactly that order, so moving one
 * read or write shifts every later field. CustomGameInfo passes matchData to writeValue/readValue,
 * and CustomMatchData does the same for CustomStats, so the three layouts nest. getGameVersion
 * parses the match's version string on first use and caches the result.
 */
package com.dormetec.fenteria.summoner_lookup

import android.os.Parcel
import android.os.Parcelable

import com.dormetec.fenteria.summoner_lookup.enums.GameMode
import com.dormetec.fenteria.summoner_lookup.enums.GameType
import com.dormetec.fenteria.summoner_lookup.enums.Tier
import com.dormetec.fenteria.summoner_lookup.riotdto.ParticipantStats
import com.dormetec.fenteria.util.Version

class CustomGameInfo(parcel: Parcel) : Parcelable {
    val platformId: String
    val gameId: Long
    val champion: Int
    val queue: Int
    val season: Int

    /**
     * Not written by writeToParcel, so after unparceling it starts null and is rebuilt on the
     * first getGameVersion call.
     */
    @Transient
    private var cachedGameVersion: Version? = null
    val timestamp: Long
    val role: String?
    val lane: String?
    val matchData: CustomMatchData?

    init {
        // The reads below must mirror the write order in writeToParcel, field for field.
        platformId = parcel.readString()!!
        gameId = parcel.readLong()
        champion = parcel.readInt()
        queue = parcel.readInt()
        season = parcel.readInt()
        timestamp = parcel.readLong()
        role = parcel.readString()
        lane = parcel.readString()
        // readValue needs this class loader to locate CustomMatchData's CREATOR for the nested
        // object.
        matchData = parcel.readValue(CustomMatchData::class.java.classLoader) as CustomMatchData
    }

    /**
     * Parses the major and minor number out of the match's version string, or returns null
     * when there is no match data or the version has fewer than two parts.
     */
    fun getGameVersion(): Version? {
        // Only a successful parse is cached, so a call that returns null parses again next time.
        if (cachedGameVersion == null) {
            if (matchData == null) {
                return null
            }
            // For "11.24.1" the split gives ["11", "24", "1"], and the result is Version(11, 24).
            // For "11.24." dropLastWhile drops the trailing empty piece, leaving ["11", "24"].
            // toInt throws NumberFormatException on a non-numeric part.
            val strVer = matchData.gameVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strVer.size < 2) return null
            cachedGameVersion = Version(
                strVer[0].toInt(), strVer[1].toInt())
        }
        return cachedGameVersion
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformId)
        dest.writeLong(gameId)
        dest.writeInt(champion)
        dest.writeInt(queue)
        dest.writeInt(season)
        dest.writeLong(timestamp)
        dest.writeString(role)
        dest.writeString(lane)
        // writeValue writes a type tag and the class name before the object's own fields, which is
        // what readValue needs to rebuild it.
        dest.writeValue(matchData)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Match-level facts plus the player's stats, nested inside CustomGameInfo's parcel.
     */
    class CustomMatchData(parcel: Parcel) : Parcelable {
        var gameMode: GameMode?
        var gameType: GameType?
        val gameId: Long
        private val platformId: String
        private val gameCreation: Long
        val gameDuration: Int
        val queueId: Int
        val mapId: Int
        private val seasonId: Int
        val gameVersion: String
        val myStats: CustomStats
        val myParticipantId: Int

        init {
            var gameMode: GameMode? = null
            // A leading byte of 1 means an enum name follows and 0 means null. valueOf throws if
            // the name is not a constant of the enum.
            if (parcel.readByte().toInt() == 1) {
                gameMode = GameMode.valueOf(parcel.readString()!!)
            }
            this.gameMode = gameMode
            var gameType: GameType? = null
            if (parcel.readByte().toInt() == 1) {
                gameType = GameType.valueOf(parcel.readString()!!)
            }
            this.gameType = gameType
            gameId = parcel.readLong()
            platformId = parcel.readString()!!
            gameCreation = parcel.readLong()
            gameDuration = parcel.readInt()
            queueId = parcel.readInt()
            mapId = parcel.readInt()
            seasonId = parcel.readInt()
            // A null string read here becomes "", so gameVersion is never null.
            gameVersion = parcel.readString() ?: ""
            val s = parcel.readValue(CustomStats::class.java.classLoader)
            myStats = s as CustomStats
            myParticipantId = parcel.readInt()
        }

        /**
         * The limit is inclusive: a duration of 300 counts as short and 301 does not.
         */
        val isShortGame: Boolean
            get() = gameDuration <= 300

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the same presence byte that the constructor checks before reading a name.
            if (gameMode == null) {
                dest.writeByte(0.toByte())
            } else {
                dest.writeByte(1.toByte())
                dest.writeString(gameMode!!.name)
            }
            if (gameType == null) {
                dest.writeByte(0.toByte())
            } else {
                dest.writeByte(1.toByte())
                dest.writeString(gameType!!.name)
            }
            dest.writeLong(gameId)
            dest.writeString(platformId)
            dest.writeLong(gameCreation)
            dest.writeInt(gameDuration)
            dest.writeInt(queueId)
            dest.writeInt(mapId)
            dest.writeInt(seasonId)
            dest.writeString(gameVersion)
            dest.writeValue(myStats)
            dest.writeInt(myParticipantId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomMatchData> = object : Parcelable.Creator<CustomMatchData> {
                override fun createFromParcel(inParcel: Parcel): CustomMatchData {
                    return CustomMatchData(inParcel)
                }

                override fun newArray(size: Int): Array<CustomMatchData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class CustomStats(parcel: Parcel) : Parcelable {
        private val participantId: Int
        private val teamId: Int
        private val championId: Int
        val spell1Id: Int
        val spell2Id: Int
        private var highestAchievedSeasonTier: Tier?
        val stats: ParticipantStats

        init {
            participantId = parcel.readInt()
            teamId = parcel.readInt()
            championId = parcel.readInt()
            spell1Id = parcel.readInt()
            spell2Id = parcel.readInt()
            // The safe cast gives null both when null was written and when the value is not a
            // Tier.
            highestAchievedSeasonTier = parcel.readValue(Tier::class.java.classLoader) as? Tier
            // Unlike the tier, a null or wrongly typed value here throws ClassCastException.
            stats = parcel.readValue(ParticipantStats::class.java.classLoader) as ParticipantStats
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(participantId)
            dest.writeInt(teamId)
            dest.writeInt(championId)
            dest.writeInt(spell1Id)
            dest.writeInt(spell2Id)
            // The tier goes through writeValue because it may be null, and it is read back with
            // the safe cast.
            dest.writeValue(highestAchievedSeasonTier)
            dest.writeValue(stats)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomStats> = object : Parcelable.Creator<CustomStats> {
                override fun createFromParcel(inParcel: Parcel): CustomStats {
                    return CustomStats(inParcel)
                }

                override fun newArray(size: Int): Array<CustomStats?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The entry point Android uses to rebuild a CustomGameInfo from a parcel, and arrays of them.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomGameInfo> = object : Parcelable.Creator<CustomGameInfo> {
            override fun createFromParcel(inParcel: Parcel): CustomGameInfo {
                return CustomGameInfo(inParcel)
            }

            override fun newArray(size: Int): Array<CustomGameInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
