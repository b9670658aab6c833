/*
 * Carries a live game's details, bans and participants between Android components by flattening
 * them into a Parcel and rebuilding them from one. Each class writes its fields in writeToParcel
 * and reads them back in its Parcel constructor in exactly the same order, because a Parcel holds
 * no field names and one mismatch shifts every later read. Nullable lists travel behind a marker
 * byte, nested objects go through writeValue or writeParcelable, and the two enums fall back to
 * UNKNOWN when the value read back is not of their type. Each class exposes a static CREATOR that
 * the platform calls to rebuild it.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.os.Parcel
import android.os.Parcelable

import com.dormetec.fenteria.summoner_lookup.enums.GameMode
import com.dormetec.fenteria.summoner_lookup.enums.GameType

class CurrentGameInfo : Parcelable {
    /**
     * Null when the game was parcelled without a ban list; the marker byte keeps an empty list
     * distinct from null.
     */
    val bannedChampions: List<BannedChampion>?
    private val gameId: Long
    private val gameLength: Long
    val gameMode: GameMode
    val gameType: GameType
    val gameQueueConfigId: Int
    val gameStartTime: Long
    val mapId: Long
    private val observers: Observer
    val participants: List<CurrentGameParticipant>?
    private val platformId: String

    /**
     * Must read in the order writeToParcel writes: ban list, two longs, the two enums, the queue
     * int, two more longs, the observer, the participant list and finally the platform string.
     */
    constructor(parcel: Parcel) {
        // Each list is preceded by a byte that is 1 when the list was written and 0 when it was null
        bannedChampions = parcel.readByte().let { hasNullMarker ->
            if (hasNullMarker.toInt() == 1) {
                // readList fills the new empty list in place, using this class's loader to rebuild
                // each BannedChampion element.
                ArrayList<BannedChampion>().apply { parcel.readList(this, BannedChampion::class.java.classLoader) }
            } else {
                null
            }
        }
        gameId = parcel.readLong()
        gameLength = parcel.readLong()
        // A value that reads back as null or as anything other than a GameMode becomes
        // GameMode.UNKNOWN rather than failing; gameType below does the same.
        gameMode = parcel.readValue(GameMode::class.java.classLoader) as? GameMode
            ?: GameMode.UNKNOWN
        gameType = parcel.readValue(GameType::class.java.classLoader) as? GameType
            ?: GameType.UNKNOWN
        gameQueueConfigId = parcel.readInt()
        gameStartTime = parcel.readLong()
        mapId = parcel.readLong()
        // Unlike the enums there is no fallback here: the value read must be a non-null Observer
        // or the cast throws.
        observers = parcel.readValue(Observer::class.java.classLoader) as Observer
        participants = parcel.readByte().let { hasNullMarker ->
            if (hasNullMarker.toInt() == 1) {
                ArrayList<CurrentGameParticipant>().apply { parcel.readList(this, CurrentGameParticipant::class.java.classLoader) }
            } else {
                null
            }
        }
        // The non-null assertion makes a parcel whose last string is null fail here with a
        // NullPointerException.
        platformId = parcel.readString()!!
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, so no special contents flag
     * applies.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Writes 1 then the list, or only 0 when the list is null; for example a two-ban list
            // becomes byte 1 followed by the list data, while null leaves just byte 0, which the
            // constructor reads back as null.
            writeByte(if (bannedChampions == null) 0 else 1)
            if (bannedChampions != null) writeList(bannedChampions)
            writeLong(gameId)
            writeLong(gameLength)
            writeValue(gameMode)
            writeValue(gameType)
            writeInt(gameQueueConfigId)
            writeLong(gameStartTime)
            writeLong(mapId)
            writeValue(observers)
            writeByte(if (participants == null) 0 else 1)
            if (participants != null) writeList(participants)
            writeString(platformId)
        }
    }

    /**
     * One ban entry, parcelled as three ints in the order pickTurn, championId, teamId.
     */
    class BannedChampion : Parcelable {
        private val pickTurn: Int
        val championId: Int
        val teamId: Int

        constructor(parcel: Parcel) {
            pickTurn = parcel.readInt()
            championId = parcel.readInt()
            teamId = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(pickTurn)
                writeInt(championId)
                writeInt(teamId)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BannedChampion> = object : Parcelable.Creator<BannedChampion> {
                override fun createFromParcel(inParcel: Parcel): BannedChampion {
                    return BannedChampion(inParcel)
                }

                override fun newArray(size: Int): Array<BannedChampion?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One player in the live game; its constructor and writeToParcel share the order flag byte,
     * champion, masteries, icon, runes, two spells, the two strings, team and perks.
     */
    class CurrentGameParticipant : Parcelable {
        private val isBot: Boolean
        val championId: Long
        private val masteries: List<Mastery>?
        private val profileIconId: Long
        private val runes: List<Rune>?
        val spell1Id: Long
        val spell2Id: Long
        val summonerId: String
        val summonerName: String
        val teamId: Long

        constructor(parcel: Parcel) {
            // Any nonzero byte reads as true, and writeToParcel writes 1 for true and 0 for false.
            isBot = parcel.readByte() != 0.toByte()
            championId = parcel.readLong()
            // Masteries and runes each use the same marker byte as the outer lists, so a null list
            // stays null after the round trip.
            masteries = parcel.readByte().let { hasNullMarker ->
                if (hasNullMarker.toInt() == 1) {
                    ArrayList<Mastery>().apply { parcel.readList(this, Mastery::class.java.classLoader) }
                } else {
                    null
                }
            }
            profileIconId = parcel.readLong()
            runes = parcel.readByte().let { hasNullMarker ->
                if (hasNullMarker.toInt() == 1) {
                    ArrayList<Rune>().apply { parcel.readList(this, Rune::class.java.classLoader) }
                } else {
                    null
                }
            }
            spell1Id = parcel.readLong()
            spell2Id = parcel.readLong()
            summonerId = parcel.readString()!!
            summonerName = parcel.readString()!!
            teamId = parcel.readLong()
            // Perks is read last with readParcelable, which gives back null when writeParcelable
            // was given a null perks.
            perks = parcel.readParcelable(Perks::class.java.classLoader)
        }

        val perks: Perks?

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeByte(if (isBot) 1 else 0)
                writeLong(championId)
                writeByte(if (masteries == null) 0 else 1)
                masteries?.let { writeList(it) }
                writeLong(profileIconId)
                writeByte(if (runes == null) 0 else 1)
                runes?.let { writeList(it) }
                writeLong(spell1Id)
                writeLong(spell2Id)
                writeString(summonerId)
                writeString(summonerName)
                writeLong(teamId)
                writeParcelable(perks, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CurrentGameParticipant> = object : Parcelable.Creator<CurrentGameParticipant> {
                override fun createFromParcel(inParcel: Parcel): CurrentGameParticipant {
                    return CurrentGameParticipant(inParcel)
                }

                override fun newArray(size: Int): Array<CurrentGameParticipant?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps a single string, written with writeString and read back with a non-null assertion, so
     * it must not be written as null.
     */
    class Observer : Parcelable {
        private val encryptionKey: String

        constructor(parcel: Parcel) {
            encryptionKey = parcel.readString()!!
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(encryptionKey)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Observer> = object : Parcelable.Creator<Observer> {
                override fun createFromParcel(inParcel: Parcel): Observer {
                    return Observer(inParcel)
                }

                override fun newArray(size: Int): Array<Observer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Parcelled as a long followed by an int; Rune below uses the opposite order, so the two
     * bodies cannot be swapped.
     */
    class Mastery : Parcelable {
        private val masteryId: Long
        private val rank: Int

        constructor(parcel: Parcel) {
            masteryId = parcel.readLong()
            rank = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeLong(masteryId)
                writeInt(rank)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mastery> = object : Parcelable.Creator<Mastery> {
                override fun createFromParcel(inParcel: Parcel): Mastery {
                    return Mastery(inParcel)
                }

                override fun newArray(size: Int): Array<Mastery?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Written int first, then long, and read back the same way.
     */
    class Rune : Parcelable {
        private val count: Int
        private val runeId: Long

        constructor(parcel: Parcel) {
            count = parcel.readInt()
            runeId = parcel.readLong()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(count)
                writeLong(runeId)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rune> = object : Parcelable.Creator<Rune> {
                override fun createFromParcel(inParcel: Parcel): Rune {
                    return Rune(inParcel)
                }

                override fun newArray(size: Int): Array<Rune?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A participant's perk choice, parcelled as a marker byte, the id list, then the two style
     * ints.
     */
    class Perks : Parcelable {
        constructor(parcel: Parcel) {
            // A list that was not written is read back as an empty one
            perkIds = parcel.readByte().let { hasNullMarker ->
                if (hasNullMarker.toInt() == 1) {
                    ArrayList<Int>().apply { parcel.readList(this, Int::class.java.classLoader) }
                } else {
                    null
                }
            } ?: listOf()
            perkStyle = parcel.readInt()
            perkSubStyle = parcel.readInt()
        }

        val perkIds: List<Int>
        val perkStyle: Int
        val perkSubStyle: Int

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                // The marker is always 1 because perkIds is never null, so with this writer the
                // constructor always takes the list branch; an empty perkIds writes 1 followed by
                // an empty list and reads back as an empty list.
                writeByte(1)
                writeList(perkIds)
                writeInt(perkStyle)
                writeInt(perkSubStyle)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Perks> = object : Parcelable.Creator<Perks> {
                override fun createFromParcel(inParcel: Parcel): Perks {
                    return Perks(inParcel)
                }

                override fun newArray(size: Int): Array<Perks?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The top-level CREATOR rebuilds CurrentGameInfo, which in turn reads each nested object
     * through its own class loader.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentGameInfo> = object : Parcelable.Creator<CurrentGameInfo> {
            override fun createFromParcel(inParcel: Parcel): CurrentGameInfo {
                return CurrentGameInfo(inParcel)
            }

            override fun newArray(size: Int): Array<CurrentGameInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
