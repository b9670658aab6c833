/*
 * Holds one player's record of a match, which can be passed between Android components as a Parcel
 * or converted to and from JSON by Moshi. CustomGameInfo may hold a CustomMatchData, and that may
 * hold a CustomStats and a CustomTeamStats. Each class writes its fields in a fixed order, and its
 * Creator must read them back in exactly that order. Nested objects are written inline by their
 * parent and read back through the child's CREATOR.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.dormetec.fenteria.summonerlookup.riotdto.ParticipantStats
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CustomGameInfo(
        val platformId: String,
        val matchV5Id: String,
        val champion: Int,
        val queue: Int,
        val season: Int?,
        val timestamp: Long,
        val role: String?,
        val lane: String?,
        val matchData: CustomMatchData?
) : Parcelable {

    /**
     * Match-level details. Only gameId, seasonId and the last five fields may be null;
     * gameVersion, gameMode and gameType default to null when a caller leaves them out.
     */
    @JsonClass(generateAdapter = true)
    class CustomMatchData(
        val gameId: Long?,
        val gameCreation: Long,
        val gameDuration: Int,
        val queueId: Int,
        val mapId: Int,
        val seasonId: Int?,
        val gameVersion: String? = null,
        val gameMode: GameMode? = null,
        val gameType: GameType? = null,
        val myStats: CustomStats?,
        val myTeam: CustomTeamStats?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Flag 0 means the value is absent and nothing follows it; flag 1 means the value
            // comes next, so the reader can tell null apart from a real 0.
            if (gameId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(gameId)
            }
            parcel.writeLong(gameCreation)
            parcel.writeInt(gameDuration)
            parcel.writeInt(queueId)
            parcel.writeInt(mapId)
            if (seasonId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(seasonId)
            }
            // writeString accepts null and readString gives it back, so no presence flag is needed
            // here.
            parcel.writeString(gameVersion)
            if (gameMode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Enums are written by constant name and read back through valueOf, so renaming a
                // GameMode or GameType constant makes a parcel written before the rename throw
                // IllegalArgumentException when it is read.
                parcel.writeString(gameMode.name)
            }
            if (gameType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(gameType.name)
            }
            if (myStats == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The child writes its fields straight into this parcel without a class name,
                // which is why the reader calls CustomStats.CREATOR directly instead of
                // readParcelable.
                myStats.writeToParcel(parcel, flags)
            }
            if (myTeam == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                myTeam.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Games of at most 300 seconds count, except for queues 1810..1840.
        fun isRemake(): Boolean {
            // For example, gameDuration 250 with queueId 420 gives true, 250 with queueId 1820
            // gives false, and 301 gives false for any queue; a value of exactly 300 still counts.
            return gameDuration <= 300 && queueId !in 1810..1840
        }

        class Creator : Parcelable.Creator<CustomMatchData> {
            /**
             * Each argument reads one slot in the order writeToParcel wrote it, and each
             * conditional first reads the 0/1 flag; a mismatch in order misreads every later
             * field.
             */
            override fun createFromParcel(parcel: Parcel): CustomMatchData {
                return CustomMatchData(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else GameMode.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else GameType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else CustomStats.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CustomTeamStats.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CustomMatchData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomMatchData> = Creator()
        }
    }

    @JsonClass(generateAdapter = true)
    class CustomStats(
        val participantId: Int,
        val teamId: Int,
        val championId: Int,
        val spell1Id: Int,
        val spell2Id: Int,
        val stats: ParticipantStats
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(participantId)
            parcel.writeInt(teamId)
            parcel.writeInt(championId)
            parcel.writeInt(spell1Id)
            parcel.writeInt(spell2Id)
            // Unlike the nested classes here, ParticipantStats goes through writeParcelable, which
            // records its class so that readParcelable can rebuild it.
            parcel.writeParcelable(stats, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<CustomStats> {
            /**
             * The class loader of CustomStats is passed so that ParticipantStats can be found. The
             * !! throws if the parcel holds null, which writeToParcel cannot write because stats
             * is non-null.
             */
            override fun createFromParcel(parcel: Parcel): CustomStats {
                return CustomStats(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable<ParticipantStats>(CustomStats::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CustomStats?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomStats> = Creator()
        }
    }

    /**
     * Team totals. totalKills uses the same 0/1 flag, so a missing count stays null instead of
     * becoming 0.
     */
    @JsonClass(generateAdapter = true)
    class CustomTeamStats(val totalKills: Int?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (totalKills == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(totalKills)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<CustomTeamStats> {
            override fun createFromParcel(parcel: Parcel): CustomTeamStats {
                return CustomTeamStats(if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<CustomTeamStats?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomTeamStats> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the top-level fields first and the whole CustomMatchData block last, matching the
     * argument order in Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platformId)
        parcel.writeString(matchV5Id)
        parcel.writeInt(champion)
        parcel.writeInt(queue)
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        parcel.writeLong(timestamp)
        parcel.writeString(role)
        parcel.writeString(lane)
        if (matchData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            matchData.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<CustomGameInfo> {
        /**
         * platformId and matchV5Id are read with !!, so a parcel holding null in those slots
         * throws; writeToParcel only writes non-null strings there.
         */
        override fun createFromParcel(parcel: Parcel): CustomGameInfo {
            return CustomGameInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CustomMatchData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomGameInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomGameInfo> = Creator()
    }
}
