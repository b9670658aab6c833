/*
 * Holds one match's data as Parcelable objects, so a MatchDetail and everything nested in it can
 * be passed through Android Parcels. Each nested class pairs a Parcel-reading constructor or
 * CREATOR with a writeToParcel that writes the same fields in the same order. If a reader and its
 * writer fall out of step, every later field is misread. MatchDetail answers participant and team
 * lookups by scanning its lists, caches the participant-to-player mapping on first use, and
 * forwards timeline questions to its Timeline, which may be absent. Participant likewise caches
 * its mastery map and perk array after their first read.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import com.dormetec.fenteria.summoner_lookup.enums.EventType
import com.dormetec.fenteria.summoner_lookup.enums.GameMode
import com.dormetec.fenteria.summoner_lookup.enums.GameType
import com.dormetec.fenteria.summoner_lookup.enums.Tier

/**
 * Most fields are private and are read only through the getters and lookups below.
 * participantIdToPlayer starts null and is filled by getPlayer. It is never written to a Parcel,
 * so a MatchDetail rebuilt by CREATOR builds that cache again on demand. timeline is a var so it
 * can be attached or replaced after construction; copy() passes null for it.
 */
class MatchDetail(
    private val seasonId: Int = 0,
    val queueId: Int = 0,
    val gameId: Long = 0,
    val participantIdentities: List<ParticipantIdentity>? = null,
    val gameVersion: String? = null,
    private val platformId: String? = null,
    private val gameMode: String? = null,
    private val gameType: String? = null,
    private val mapId: Int = 0,
    private val teams: List<Team>? = null,
    val participants: List<Participant>? = null,
    val gameDuration: Long = 0,
    val gameCreation: Long = 0,
    var timeline: Timeline? = null,
    // participant id -> player
    private var participantIdToPlayer: SparseArray<Player>? = null
) : Parcelable {

    /**
     * Asks the attached timeline to build its lookups again. When timeline is null, the ?. call
     * skips it and nothing happens.
     */
    fun resetTimeline() {
        timeline?.buildLookups()
    }

    /**
     * Maps the raw gameMode string to the GameMode enum by exact, case-sensitive constant name. A
     * null string gives UNKNOWN through the elvis branch. A string that names no constant makes
     * valueOf throw IllegalArgumentException, which the catch also turns into UNKNOWN, so callers
     * never get an exception or null.
     */
    fun getGameMode(): GameMode {
        return try {
            gameMode?.let { GameMode.valueOf(it) } ?: GameMode.UNKNOWN
        } catch (e: IllegalArgumentException) {
            GameMode.UNKNOWN
        }

    }

    /**
     * Same conversion as getGameMode, applied to gameType: a null string or a name with no
     * matching GameType constant both yield UNKNOWN.
     */
    fun getGameType(): GameType {
        return try {
            gameType?.let { GameType.valueOf(it) } ?: GameType.UNKNOWN
        } catch (e: IllegalArgumentException) {
            GameType.UNKNOWN
        }

    }

    /**
     * Returns the timeline's item-build event groups for one participant, or null when no timeline
     * is attached; the grouping into inner lists is decided by Timeline.getItemBuild.
     */
    fun getParticipantEvents(participantId: Int): List<List<Event>>? {
        return timeline?.getItemBuild(participantId)
    }

    /**
     * Linear scan that returns the first participant whose id matches, or null if none does. With
     * duplicate ids the earlier entry in the list wins.
     */
    fun getParticipant(participantId: Int): Participant? {

        // participants must be non-null here; the !! throws NullPointerException for a MatchDetail
        // built without a participant list.
        participants!!.forEach {
            if (it.participantId == participantId) {
                return it
            }
        }

        return null
    }

    /**
     * Builds the id-to-player SparseArray on the first call and reuses it afterwards, so the
     * identities are walked once per instance. An id that has no identity entry gets null from
     * SparseArray.get.
     */
    fun getPlayer(participantId: Int): Player? {
        if (participantIdToPlayer == null) {
            // Assigning the array before filling it is what makes this branch run only once.
            // participantIdentities must be non-null, or the !! on the next line throws
            // NullPointerException.
            participantIdToPlayer = SparseArray()

            participantIdentities!!.forEach {
                // SparseArray.put replaces an existing key, so if two identities share a
                // participantId, getPlayer returns the one that comes later in the list.
                participantIdToPlayer!!.put(it.participantId, it.player)
            }
        }

        return participantIdToPlayer!!.get(participantId)
    }

    /**
     * Delegates to the timeline for the participant's skill order; the result is null when no
     * timeline is attached.
     */
    fun getSkillOrder(participantId: Int): IntArray? {
        return timeline?.getSkillOrder(participantId)
    }

    /**
     * One player's per-match record. The public constructor is used both directly and by CREATOR.
     * masteryMap and perks are derived from masteries and stats on first access and cached in two
     * private vars. Those caches are not parceled, so they are rebuilt after unparceling.
     */
    class Participant : Parcelable {
        val championId: Int
        val participantId: Int
        val spell1Id: Int
        val spell2Id: Int
        val teamId: Int
        private val highestAchievedSeasonTier: Tier?
        private val masteries: List<Mastery>?
        private val runes: List<Rune>?
        val stats: ParticipantStats?
        val timeline: ParticipantTimeline?

        private var transformedMasteries: MutableMap<Int, Int>? = null
        /**
         * Set on the first read of perks and returned unchanged afterwards; nothing in this class
         * clears it.
         */
        private var perksCache: IntArray? = null

        /**
         * Converts masteries into a masteryId -> rank map, narrowing both Long values with toInt,
         * which keeps only their low 32 bits. A null masteries list yields an empty map, cached
         * like any other. A repeated masteryId keeps the rank of its last occurrence: entries
         * (6111, 3) then (6111, 5) give {6111=5}.
         */
        val masteryMap: Map<Int, Int>
            get() {
                if (transformedMasteries != null) {
                    return transformedMasteries!!
                }
                val map = HashMap<Int, Int>()
                masteries?.forEach {
                    map[it.masteryId.toInt()] = it.rank.toInt()
                }
                // The HashMap is stored and exposed through the read-only Map type, so every later
                // call hands back this same instance.
                transformedMasteries = map
                return transformedMasteries!!
            }

        /**
         * The parameter order matches the Parcel order used by writeToParcel, which is what lets
         * CREATOR pass its locals positionally. Reordering the parameters would silently swap
         * same-typed Int values such as spell1Id and spell2Id.
         */
        constructor(
            championId: Int = 0,
            highestAchievedSeasonTier: Tier? = null,
            participantId: Int = 0,
            spell1Id: Int = 0,
            spell2Id: Int = 0,
            teamId: Int = 0,
            masteries: List<Mastery>? = null,
            runes: List<Rune>? = null,
            stats: ParticipantStats? = null,
            timeline: ParticipantTimeline? = null
        ) {
            this.championId = championId
            this.highestAchievedSeasonTier = highestAchievedSeasonTier
            this.participantId = participantId
            this.spell1Id = spell1Id
            this.spell2Id = spell2Id
            this.teamId = teamId
            this.masteries = masteries
            this.runes = runes
            this.stats = stats
            this.timeline = timeline
        }

        /**
         * No-argument form that delegates with championId 0, so every other field takes its
         * default: zero ids and a null tier, lists, stats and timeline. On such an instance perks
         * is eleven zeros and masteryMap is empty.
         */
        constructor() : this(0)

        /**
         * Flattens stats into eleven ints: primary style, perks 0 to 3, sub style, perks 4 and 5,
         * then the three stat perks. Each stat perk is moved into its own range by adding 0x10000,
         * 0x20000 or 0x30000, so equal raw values stay distinct. For example, a statPerk0 and a
         * statPerk1 that are both 5 become 65541 and 131077.
         */
        val perks: IntArray
            get() {
                if (perksCache != null) {
                    return perksCache!!
                }
                // Without stats, the fallback is eleven zeros, the same length as the real array,
                // so callers can index positions 0 to 10 in either case.
                perksCache = stats?.let { intArrayOf(
                        it.perkPrimaryStyle, it.perk0, it.perk1, it.perk2, it.perk3,
                        it.perkSubStyle, it.perk4, it.perk5,
                        0x10000 + it.statPerk0,
                        0x20000 + it.statPerk1,
                        0x30000 + it.statPerk2
                ) } ?: intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                return perksCache!!
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes fields in constructor order. The tier flag is an Int and the tier itself is sent
         * by enum name, while the masteries and runes flags are single bytes. CREATOR must read
         * each flag with the same width, or every later field shifts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(championId)
            if (highestAchievedSeasonTier == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(highestAchievedSeasonTier.name)
            }
            dest.writeInt(participantId)
            dest.writeInt(spell1Id)
            dest.writeInt(spell2Id)
            dest.writeInt(teamId)
            if (masteries == null) {
                dest.writeByte(0.toByte())
            } else {
                dest.writeByte(1.toByte())
                // writeList stores each Mastery with a type tag, and CREATOR reads it back with
                // readList into a fresh list.
                dest.writeList(masteries)
            }
            if (runes == null) {
                dest.writeByte(0.toByte())
            } else {
                dest.writeByte(1.toByte())
                dest.writeList(runes)
            }
            // stats and timeline go through writeValue, which writes a type tag first and also
            // accepts null.
            dest.writeValue(stats)
            dest.writeValue(timeline)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
                // Reads in exactly the order writeToParcel wrote. A flag of 1 means the value
                // follows; any other flag leaves the field null and reads nothing more for it.
                override fun createFromParcel(inParcel: Parcel): Participant {
                    val championId = inParcel.readInt()
                    val highestAchievedSeasonTier: Tier?
                    if (inParcel.readInt() == 1) {
                        // The string comes from Tier.name in writeToParcel, so valueOf finds the
                        // same constant. If the string read back is null, checkNotNull throws
                        // IllegalStateException.
                        highestAchievedSeasonTier = Tier.valueOf(checkNotNull(inParcel.readString()))
                    } else {
                        highestAchievedSeasonTier = null
                    }
                    val participantId = inParcel.readInt()
                    val spell1Id = inParcel.readInt()
                    val spell2Id = inParcel.readInt()
                    val teamId = inParcel.readInt()
                    var masteries: MutableList<Mastery>? = null
                    if (inParcel.readByte().toInt() == 1) {
                        // readList appends into a list supplied by the caller, so a fresh
                        // ArrayList is created first. The class loader is the one readList uses to
                        // load the parceled Mastery class.
                        masteries = ArrayList()
                        inParcel.readList(masteries, Mastery::class.java.classLoader)
                    }
                    var runes: MutableList<Rune>? = null
                    if (inParcel.readByte().toInt() == 1) {
                        runes = ArrayList()
                        inParcel.readList(runes, Rune::class.java.classLoader)
                    }
                    val stats = inParcel.readValue(ParticipantStats::class.java.classLoader) as ParticipantStats
                    val timeline = inParcel.readValue(ParticipantTimeline::class.java.classLoader) as ParticipantTimeline
                    // Arguments are passed positionally in the constructor's parameter order,
                    // which equals the read order above.
                    return Participant(
                            championId,
                            highestAchievedSeasonTier,
                            participantId,
                            spell1Id,
                            spell2Id,
                            teamId,
                            masteries,
                            runes,
                            stats,
                            timeline
                    )
                }

                override fun newArray(size: Int): Array<Participant?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Links a participantId to its Player. It is built only from a Parcel, reading the id and then
     * the player, in writeToParcel's order.
     */
    class ParticipantIdentity internal constructor(parcel: Parcel) : Parcelable {
        val participantId: Int
        val player: Player

        init {
            this.participantId = parcel.readInt()
            // player is declared non-null and is written with writeValue, so readValue returns a
            // Player here and the cast holds.
            this.player = parcel.readValue(Player::class.java.classLoader) as Player
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(participantId)
            dest.writeValue(player)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantIdentity> =
                    object : Parcelable.Creator<ParticipantIdentity> {
                        override fun createFromParcel(inParcel: Parcel): ParticipantIdentity {
                            return ParticipantIdentity(inParcel)
                        }

                        override fun newArray(size: Int): Array<ParticipantIdentity?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    /**
     * Identity strings for one player. Every string that reads as null from the Parcel is stored
     * as an empty string, so these fields are never null, and a null turns into "" after a round
     * trip.
     */
    class Player(parcel: Parcel) : Parcelable {
        private val profileIcon: Int
        private val summonerId: String
        private val matchHistoryUri: String
        val summonerName: String
        val currentAccountId: String
        private val platformId: String
        private val accountId: String
        private val currentPlatformId: String

        init {
            // Reads matchHistoryUri before profileIcon, matching writeToParcel. The order of the
            // field declarations above has no effect on the Parcel layout.
            this.matchHistoryUri = parcel.readString() ?: ""
            this.profileIcon = parcel.readInt()
            this.summonerId = parcel.readString() ?: ""
            this.summonerName = parcel.readString() ?: ""
            this.currentAccountId = parcel.readString() ?: ""
            this.platformId = parcel.readString() ?: ""
            this.accountId = parcel.readString() ?: ""
            this.currentPlatformId = parcel.readString() ?: ""
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must list exactly the same fields, with the same types, in the same order as init.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(matchHistoryUri)
            parcel.writeInt(profileIcon)
            parcel.writeString(summonerId)
            parcel.writeString(summonerName)
            parcel.writeString(currentAccountId)
            parcel.writeString(platformId)
            parcel.writeString(accountId)
            parcel.writeString(currentPlatformId)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Player> = object : Parcelable.Creator<Player> {
                override fun createFromParcel(inParcel: Parcel): Player {
                    return Player(inParcel)
                }

                override fun newArray(size: Int): Array<Player?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Per-team totals and first-objective flags. The bans list is parceled first, behind a
     * one-byte presence flag, followed by the counters and six booleans, each boolean stored as
     * one byte (1 or 0).
     */
    class Team(parcel: Parcel) : Parcelable {
        private val baronKills: Int
        private val dominionVictoryScore: Long
        private val dragonKills: Int
        private val isFirstBaron: Boolean
        private val isFirstBlood: Boolean
        private val isFirstDragon: Boolean
        private val isFirstInhibitor: Boolean
        private val isFirstRiftHerald: Boolean
        private val isFirstTower: Boolean
        private val inhibitorKills: Int
        private val riftHeraldKills: Int
        val teamId: Int
        private val towerKills: Int
        private val vilemawKills: Int
        private val win: String
        /**
         * Null when the Parcel's flag byte was not 1. The private setter keeps it assignable only
         * inside Team, which happens once, in init.
         */
        var bans: List<BannedChampion>? = null
            private set

        /**
         * Exact, case-sensitive comparison with "Win"; any other value, including "win", gives
         * false.
         */
        val isWinner: Boolean
            get() = win == "Win"

        init {
            // bans must be read before every other field because writeToParcel writes it first.
            if (parcel.readByte().toInt() == 1) {
                bans = ArrayList()
                parcel.readList(bans, BannedChampion::class.java.classLoader)
            }
            baronKills = parcel.readInt()
            dominionVictoryScore = parcel.readLong()
            dragonKills = parcel.readInt()
            // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
            isFirstBaron = parcel.readByte().toInt() != 0
            isFirstBlood = parcel.readByte().toInt() != 0
            isFirstDragon = parcel.readByte().toInt() != 0
            isFirstInhibitor = parcel.readByte().toInt() != 0
            isFirstRiftHerald = parcel.readByte().toInt() != 0
            isFirstTower = parcel.readByte().toInt() != 0
            inhibitorKills = parcel.readInt()
            riftHeraldKills = parcel.readInt()
            teamId = parcel.readInt()
            towerKills = parcel.readInt()
            vilemawKills = parcel.readInt()
            // A null win string makes checkNotNull throw IllegalStateException, so a Team can only
            // be rebuilt from a Parcel that carries a result string.
            win = checkNotNull(parcel.readString())
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (bans == null) {
                dest.writeByte(0)
            } else {
                dest.writeByte(1)
                dest.writeList(bans)
            }
            dest.writeInt(baronKills)
            dest.writeLong(dominionVictoryScore)
            dest.writeInt(dragonKills)
            dest.writeByte((if (isFirstBaron) 1 else 0).toByte())
            dest.writeByte((if (isFirstBlood) 1 else 0).toByte())
            dest.writeByte((if (isFirstDragon) 1 else 0).toByte())
            dest.writeByte((if (isFirstInhibitor) 1 else 0).toByte())
            dest.writeByte((if (isFirstRiftHerald) 1 else 0).toByte())
            dest.writeByte((if (isFirstTower) 1 else 0).toByte())
            dest.writeInt(inhibitorKills)
            dest.writeInt(riftHeraldKills)
            dest.writeInt(teamId)
            dest.writeInt(towerKills)
            dest.writeInt(vilemawKills)
            dest.writeString(win)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Team> = object : Parcelable.Creator<Team> {
                override fun createFromParcel(inParcel: Parcel): Team {
                    return Team(inParcel)
                }

                override fun newArray(size: Int): Array<Team?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One timeline event. Its Parcel layout mixes strings, ints, the assist list behind a flag
     * byte, and writeValue for type and position. Every string is read through checkNotNull, so
     * any null string in the Parcel aborts construction with IllegalStateException.
     */
    class Event(parcel: Parcel) : Parcelable {
        private val ascendedType: String
        private val assistingParticipantIds: List<Int>?
        private val buildingType: String
        private val creatorId: Int
        val type: EventType
        private val itemAfter: Int
        private val itemBefore: Int
        val itemId: Int
        private val killerId: Int
        private val laneType: String
        private val levelUpType: String
        private val monsterSubType: String
        private val monsterType: String
        val participantId: Int
        private val pointCaptured: String
        private val position: Position
        val skillSlot: Int
        private val teamId: Int
        val timestamp: Long
        private val towerType: String
        private val victimId: Int
        private val wardType: String

        init {
            ascendedType = checkNotNull(parcel.readString())
            // A flag of 1 means writeList followed; otherwise no list data was written, and the
            // field stays null.
            if (parcel.readByte().toInt() == 1) {
                assistingParticipantIds = ArrayList()
                // readList with the Int class loader fills the fresh ArrayList with the boxed
                // integers that writeList stored.
                parcel.readList(assistingParticipantIds, Int::class.java.classLoader)
            } else {
                assistingParticipantIds = null
            }
            buildingType = checkNotNull(parcel.readString())
            creatorId = parcel.readInt()
            // type was written with writeValue, so it is read back through readValue and cast to
            // EventType at this same position.
            type = parcel.readValue(EventType::class.java.classLoader) as EventType
            itemAfter = parcel.readInt()
            itemBefore = parcel.readInt()
            itemId = parcel.readInt()
            killerId = parcel.readInt()
            laneType = checkNotNull(parcel.readString())
            levelUpType = checkNotNull(parcel.readString())
            monsterSubType = checkNotNull(parcel.readString())
            monsterType = checkNotNull(parcel.readString())
            participantId = parcel.readInt()
            pointCaptured = checkNotNull(parcel.readString())
            position = parcel.readValue(Position::class.java.classLoader) as Position
            skillSlot = parcel.readInt()
            teamId = parcel.readInt()
            timestamp = parcel.readLong()
            towerType = checkNotNull(parcel.readString())
            victimId = parcel.readInt()
            wardType = checkNotNull(parcel.readString())
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the exact sequence that init reads. Adding a field means inserting it at the same
         * position in both places.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ascendedType)
            if (assistingParticipantIds == null) {
                dest.writeByte(0.toByte())
            } else {
                dest.writeByte(1.toByte())
                dest.writeList(assistingParticipantIds)
            }
            dest.writeString(buildingType)
            dest.writeInt(creatorId)
            dest.writeValue(type)
            dest.writeInt(itemAfter)
            dest.writeInt(itemBefore)
            dest.writeInt(itemId)
            dest.writeInt(killerId)
            dest.writeString(laneType)
            dest.writeString(levelUpType)
            dest.writeString(monsterSubType)
            dest.writeString(monsterType)
            dest.writeInt(participantId)
            dest.writeString(pointCaptured)
            dest.writeValue(position)
            dest.writeInt(skillSlot)
            dest.writeInt(teamId)
            dest.writeLong(timestamp)
            dest.writeString(towerType)
            dest.writeInt(victimId)
            dest.writeString(wardType)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
                override fun createFromParcel(inParcel: Parcel): Event {
                    return Event(inParcel)
                }

                override fun newArray(size: Int): Array<Event?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Snapshot of one participant's gold, minions, level, xp and position. Its Parcel constructor
     * is a secondary constructor declared after writeToParcel, and both list the fields in the
     * same order.
     */
    class ParticipantFrame : Parcelable {
        private val currentGold: Int
        private val dominionScore: Int
        val jungleMinionsKilled: Int
        private val level: Int
        val minionsKilled: Int
        val participantId: Int
        private val position: Position
        private val teamScore: Int
        val totalGold: Int
        val xp: Int

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(currentGold)
            dest.writeInt(dominionScore)
            dest.writeInt(jungleMinionsKilled)
            dest.writeInt(level)
            dest.writeInt(minionsKilled)
            dest.writeInt(participantId)
            dest.writeValue(position)
            dest.writeInt(teamScore)
            dest.writeInt(totalGold)
            dest.writeInt(xp)
        }

        /**
         * Reads the ten fields in writeToParcel's order; position is the only one that goes
         * through readValue.
         */
        internal constructor(parcel: Parcel) {
            currentGold = parcel.readInt()
            dominionScore = parcel.readInt()
            jungleMinionsKilled = parcel.readInt()
            level = parcel.readInt()
            minionsKilled = parcel.readInt()
            participantId = parcel.readInt()
            position = parcel.readValue(Position::class.java.classLoader) as Position
            teamScore = parcel.readInt()
            totalGold = parcel.readInt()
            xp = parcel.readInt()
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantFrame> = object : Parcelable.Creator<ParticipantFrame> {
                override fun createFromParcel(inParcel: Parcel): ParticipantFrame {
                    return ParticipantFrame(inParcel)
                }

                override fun newArray(size: Int): Array<ParticipantFrame?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Internal x/y pair. internal limits direct use to this module, while Event and
     * ParticipantFrame carry it through writeValue and readValue.
     */
    internal class Position(parcel: Parcel) : Parcelable {
        private val x: Int
        private val y: Int

        init {
            // x must be read before y to mirror writeToParcel.
            x = parcel.readInt()
            y = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(x)
            dest.writeInt(y)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Position> = object : Parcelable.Creator<Position> {
                override fun createFromParcel(inParcel: Parcel): Position {
                    return Position(inParcel)
                }

                override fun newArray(size: Int): Array<Position?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * masteryId and rank are parceled as Longs, id first; Participant.masteryMap narrows both to
     * Int.
     */
    class Mastery internal constructor(parcel: Parcel) : Parcelable {
        val masteryId: Long
        val rank: Long

        init {
            masteryId = parcel.readLong()
            rank = parcel.readLong()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(masteryId)
            dest.writeLong(rank)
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
     * The Parcel order is rank then runeId, unlike Mastery, which writes its id first. init must
     * keep this order to read the values back into the right fields.
     */
    class Rune(parcel: Parcel) : Parcelable {
        private val rank: Long
        private val runeId: Long

        init {
            rank = parcel.readLong()
            runeId = parcel.readLong()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(rank)
            dest.writeLong(runeId)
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
     * Time line data values per minute for a participant
     */
    class ParticipantTimeline : Parcelable {
        /**
         * Twenty-five ParticipantTimelineData fields plus the lane and role strings. Each is
         * written with writeValue or writeString and read back in the same order by the Parcel
         * constructor.
         */
        private val ancientGolemAssistsPerMinCounts: ParticipantTimelineData
        private val ancientGolemKillsPerMinCounts: ParticipantTimelineData
        private val assistedLaneDeathsPerMinDeltas: ParticipantTimelineData
        private val assistedLaneKillsPerMinDeltas: ParticipantTimelineData
        private val baronAssistsPerMinCounts: ParticipantTimelineData
        private val baronKillsPerMinCounts: ParticipantTimelineData
        private val creepsPerMinDeltas: ParticipantTimelineData
        private val csDiffPerMinDeltas: ParticipantTimelineData
        private val damageTakenDiffPerMinDeltas: ParticipantTimelineData
        private val damageTakenPerMinDeltas: ParticipantTimelineData
        private val dragonAssistsPerMinCounts: ParticipantTimelineData
        private val dragonKillsPerMinCounts: ParticipantTimelineData
        private val elderLizardAssistsPerMinCounts: ParticipantTimelineData
        private val elderLizardKillsPerMinCounts: ParticipantTimelineData
        private val goldPerMinDeltas: ParticipantTimelineData
        private val inhibitorAssistsPerMinCounts: ParticipantTimelineData
        private val inhibitorKillsPerMinCounts: ParticipantTimelineData
        val lane: String
        val role: String
        private val towerAssistsPerMinCounts: ParticipantTimelineData
        private val towerKillsPerMinCounts: ParticipantTimelineData
        private val towerKillsPerMinDeltas: ParticipantTimelineData
        private val vilemawAssistsPerMinCounts: ParticipantTimelineData
        private val vilemawKillsPerMinCounts: ParticipantTimelineData
        private val wardsPerMinDeltas: ParticipantTimelineData
        private val xpDiffPerMinDeltas: ParticipantTimelineData
        private val xpPerMinDeltas: ParticipantTimelineData

        override fun describeContents(): Int {
            return 0
        }

        /**
         * lane and role sit between inhibitorKillsPerMinCounts and towerAssistsPerMinCounts in the
         * stream, and the constructor reads them at that same point.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeValue(ancientGolemAssistsPerMinCounts)
            dest.writeValue(ancientGolemKillsPerMinCounts)
            dest.writeValue(assistedLaneDeathsPerMinDeltas)
            dest.writeValue(assistedLaneKillsPerMinDeltas)
            dest.writeValue(baronAssistsPerMinCounts)
            dest.writeValue(baronKillsPerMinCounts)
            dest.writeValue(creepsPerMinDeltas)
            dest.writeValue(csDiffPerMinDeltas)
            dest.writeValue(damageTakenDiffPerMinDeltas)
            dest.writeValue(damageTakenPerMinDeltas)
            dest.writeValue(dragonAssistsPerMinCounts)
            dest.writeValue(dragonKillsPerMinCounts)
            dest.writeValue(elderLizardAssistsPerMinCounts)
            dest.writeValue(elderLizardKillsPerMinCounts)
            dest.writeValue(goldPerMinDeltas)
            dest.writeValue(inhibitorAssistsPerMinCounts)
            dest.writeValue(inhibitorKillsPerMinCounts)
            dest.writeString(lane)
            dest.writeString(role)
            dest.writeValue(towerAssistsPerMinCounts)
            dest.writeValue(towerKillsPerMinCounts)
            dest.writeValue(towerKillsPerMinDeltas)
            dest.writeValue(vilemawAssistsPerMinCounts)
            dest.writeValue(vilemawKillsPerMinCounts)
            dest.writeValue(wardsPerMinDeltas)
            dest.writeValue(xpDiffPerMinDeltas)
            dest.writeValue(xpPerMinDeltas)
        }

        /**
         * Each readValue is cast to the non-null ParticipantTimelineData, which pairs with
         * writeToParcel writing every one of these fields through writeValue.
         */
        internal constructor(parcel: Parcel) {
            ancientGolemAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            ancientGolemKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            assistedLaneDeathsPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            assistedLaneKillsPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            baronAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            baronKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            creepsPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData

            csDiffPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            damageTakenDiffPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            damageTakenPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            dragonAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            dragonKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            elderLizardAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            elderLizardKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            goldPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData


            inhibitorAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            inhibitorKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            // checkNotNull turns a missing lane or role into IllegalStateException instead of a
            // null in a non-null field.
            lane = checkNotNull(parcel.readString())
            role = checkNotNull(parcel.readString())
            towerAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            towerKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            towerKillsPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            vilemawAssistsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            vilemawKillsPerMinCounts = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            wardsPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            xpDiffPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
            xpPerMinDeltas = parcel.readValue(ParticipantTimelineData::class.java.classLoader) as ParticipantTimelineData
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantTimeline> = object : Parcelable.Creator<ParticipantTimeline> {
                override fun createFromParcel(inParcel: Parcel): ParticipantTimeline {
                    return ParticipantTimeline(inParcel)
                }

                override fun newArray(size: Int): Array<ParticipantTimeline?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Four Double values, one per period of the game. They are parceled in alphabetical rather
     * than chronological order (tenToTwenty, thirtyToEnd, twentyToThirty, zeroToTen), and init
     * reads them in that same order, so any reordering must change both places.
     */
    class ParticipantTimelineData(parcel: Parcel) : Parcelable {
        private val tenToTwenty: Double
        private val thirtyToEnd: Double
        private val twentyToThirty: Double
        private val zeroToTen: Double

        init {
            // Read order mirrors writeToParcel's write order one for one.
            tenToTwenty = parcel.readDouble()
            thirtyToEnd = parcel.readDouble()
            twentyToThirty = parcel.readDouble()
            zeroToTen = parcel.readDouble()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(tenToTwenty)
            dest.writeDouble(thirtyToEnd)
            dest.writeDouble(twentyToThirty)
            dest.writeDouble(zeroToTen)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantTimelineData> =
                    object : Parcelable.Creator<ParticipantTimelineData> {
                        override fun createFromParcel(inParcel: Parcel): ParticipantTimelineData {
                            return ParticipantTimelineData(inParcel)
                        }

                        override fun newArray(size: Int): Array<ParticipantTimelineData?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    /**
     * Writes the match fields in the order CREATOR reads them. Each list is preceded by a one-byte
     * flag, 0 for null and 1 for present. An empty list therefore comes back as an empty
     * ArrayList, and a null list comes back as null. participantIdToPlayer is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(seasonId)
        dest.writeInt(queueId)
        dest.writeLong(gameId)
        if (participantIdentities == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeList(participantIdentities)
        }
        dest.writeString(gameVersion)
        dest.writeString(platformId)
        dest.writeString(gameMode)
        // mapId goes between gameMode and gameType here, unlike in the constructor's parameter
        // order. CREATOR reads it at this same point and then passes it in constructor order.
        dest.writeInt(mapId)
        dest.writeString(gameType)
        if (teams == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeList(teams)
        }
        if (participants == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeList(participants)
        }
        dest.writeLong(gameDuration)
        dest.writeLong(gameCreation)
        // writeValue accepts a null timeline, which is how an instance made by copy() parcels
        // without one.
        dest.writeValue(timeline)
    }

    /**
     * Linear scan that returns the first team with the given teamId, or null if none matches.
     */
    fun getTeam(teamId: Int): Team? {

        // teams must be non-null; the !! throws NullPointerException when the match was built
        // without a team list.
        teams!!.forEach {
            if (it.teamId == teamId) {
                return it
            }
        }

        return null
    }

    /**
     * Shallow copy: the lists, the strings and even the participantIdToPlayer cache are the same
     * object references as in this instance, while timeline is left null. If this instance has not
     * built its player cache yet, the original and the copy each build their own on their first
     * getPlayer call.
     */
    fun copy(): MatchDetail {
        return MatchDetail(
                seasonId,
                queueId,
                gameId,
                participantIdentities,
                gameVersion,
                platformId,
                gameMode,
                gameType,
                mapId,
                teams,
                participants,
                gameDuration,
                gameCreation,
                null, // not copying timeline
                participantIdToPlayer
        )
    }

    /**
     * 0 declares no special contents, such as file descriptors, for this Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TEAM_BLUE = 100
        const val TEAM_RED = 200

        private val TAG = MatchDetail::class.java.simpleName

        const val REMAKE_GAME_DURATION_MIN = 300

        @JvmField
        val CREATOR: Parcelable.Creator<MatchDetail> = object : Parcelable.Creator<MatchDetail> {
            override fun createFromParcel(inParcel: Parcel): MatchDetail {
                // Reads each field in writeToParcel's order, including mapId between gameMode and
                // gameType, then passes the values in constructor order. participantIdToPlayer is
                // left at its default null, so getPlayer rebuilds it when first called.
                val seasonId = inParcel.readInt()
                val queueId = inParcel.readInt()
                val gameId = inParcel.readLong()
                var participantIdentities: MutableList<ParticipantIdentity>? = null
                // The list flags are read as bytes, matching writeByte; any flag other than 1
                // leaves the list null.
                if (inParcel.readByte().toInt() == 1) {
                    participantIdentities = ArrayList()
                    inParcel.readList(participantIdentities, ParticipantIdentity::class.java.classLoader)
                }
                // readString returns null for a string that was written as null, so these nullable
                // fields round-trip unchanged.
                val gameVersion = inParcel.readString()
                val platformId = inParcel.readString()
                val gameMode = inParcel.readString()
                val mapId = inParcel.readInt()
                val gameType = inParcel.readString()
                var teams: MutableList<Team>? = null
                if (inParcel.readByte().toInt() == 1) {
                    teams = ArrayList()
                    inParcel.readList(teams, Team::class.java.classLoader)
                }
                var participants: MutableList<Participant>? = null
                if (inParcel.readByte().toInt() == 1) {
                    participants = ArrayList()
                    inParcel.readList(participants, Participant::class.java.classLoader)
                }
                // gameDuration and gameCreation are Longs written with writeLong, so they are read
                // back with readLong in that order.
                val gameDuration = inParcel.readLong()
                val gameCreation = inParcel.readLong()
                // the timeline is null after copy()
                val timeline = inParcel.readValue(Timeline::class.java.classLoader) as Timeline?
                return MatchDetail(
                        seasonId,
                        queueId,
                        gameId,
                        participantIdentities,
                        gameVersion,
                        platformId,
                        gameMode,
                        gameType,
                        mapId,
                        teams,
                        participants,
                        gameDuration,
                        gameCreation,
                        timeline
                )
            }

            // Required by Parcelable.Creator for typed arrays; returns an array of the given size
            // that holds only nulls.
            override fun newArray(size: Int): Array<MatchDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
