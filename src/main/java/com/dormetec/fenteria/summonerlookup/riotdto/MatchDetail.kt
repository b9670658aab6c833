/*
 * Holds one match as decoded from JSON through Moshi's generated adapters and moves it between
 * Android components as a Parcelable. The root type owns the lists of identities, teams and
 * participants and an optional timeline, and answers lookups over them: participants by ID or
 * grouped by team, players by participant ID, teams by ID, and item and skill data delegated to
 * the timeline. Every nested type writes its fields to a Parcel in a fixed order, and its CREATOR
 * reads them back in exactly that order, with an int flag of 0 or 1 in front of each nullable
 * value. Two values are built lazily on first use and cached, a participant's perks array and the
 * participant-to-player map, and neither comes from JSON.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable

import app.perks.PerksLibrary

import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.dormetec.fenteria.util.moshi.StringOrBoolean

import com.squareup.moshi.JsonClass

/**
 * Root match type. Every constructor parameter has a default, so a JSON payload with missing keys
 * still decodes. timeline is the only constructor property that can be reassigned after
 * construction.
 */
@JsonClass(generateAdapter = true)
open class MatchDetail(
    val matchId: String? = null,
    val queueId: Int = 0,
    val gameId: Long = 0L,
    val participantIdentities: List<ParticipantIdentity>? = null,
    val gameVersion: String? = null,
    val platformId: String? = null,
    val gameMode: GameMode? = null,
    val gameType: String? = null,
    val mapId: Int = 0,
    val teams: List<Team>? = null,
    val participants: List<Participant>? = null,
    val gameDuration: Long = 0,
    val gameCreation: Long = 0,
    var timeline: Timeline? = null
) : Parcelable {

    @JsonClass(generateAdapter = true)
    class Participant(
        val puuid: String?, val gameName: String?, val tagline: String?,
        val championId: Int = 0, val participantId: Int = 0, val spell1Id: Int = 0, val spell2Id: Int = 0,
        val teamId: Int = 0, val lane: String? = null, val role: String? = null, val teamPosition: String? = null, val individualPosition: String? = null,
        val placement: Int? = 0, val subteamPlacement: Int? = 0, val playerSubteamId: Int? = 0,
        val stats: ParticipantStats? = null, @Transient private var perks: IntArray? = null,
        val win: Boolean? = null
    ) : Parcelable {
        // The names the player builds tab reads these by.
        val summoner1Id: Int get() = spell1Id
        val summoner2Id: Int get() = spell2Id
        val subteamId: Int? get() = playerSubteamId
        val riotIdName: String? get() = gameName
        val riotIdTag: String? get() = tagline


        /**
         * Returns 11 entries:
         * 0: primary tree
         * 1-4: primary perks
         * 5: secondary tree
         * 6-7: secondary perks
         * 8, 9, 10: stat shards 0, 1, 2 (offset by 0x10000, 0x20000, 0x30000)
         * Falls back to getPerks() if the trees cannot be resolved.
         */
        fun resolvePerks(perksLibrary: PerksLibrary): IntArray {
            // Without stats there are no perk IDs to resolve, so this falls back to getPerks,
            // which gives the zero-filled 11-entry array.
            if (stats != null) {
                // The keystone and the first secondary perk are looked up so that each one's tree
                // root can be found; if either ID is unknown to the library, the stored style IDs
                // from getPerks are used instead.
                val keystonePerk = perksLibrary.getPerk(stats.keystoneId)
                val subPerk = perksLibrary.getPerk(stats.subPerk1Id)

                if (keystonePerk == null || subPerk == null) {
                    return getPerks()
                } else {
                    // The tree IDs in slots 0 and 5 come from the library's root perks rather than
                    // from stats.primaryStyleId and stats.subStyleId.
                    val primary = perksLibrary.getTreeRootPerk(keystonePerk)
                    val secondary = perksLibrary.getTreeRootPerk(subPerk)

                    if (primary != null && secondary != null) {
                        // Each stat shard is shifted into its own range so the three slots can't
                        // be confused: for example, statShard1 = 5008 gives 0x20000 + 5008 =
                        // 136080.
                        return intArrayOf(primary.id, stats.keystoneId, stats.primaryPerk1Id,
                            stats.primaryPerk2Id, stats.primaryPerk3Id, secondary.id,
                            stats.subPerk1Id, stats.subPerk2Id, stats.statShard0 + 0x10000,
                            stats.statShard1 + 0x20000, stats.statShard2 + 0x30000)
                    } else {
                        return getPerks()
                    }
                }
            } else {
                return getPerks()
            }
        }

        /**
         * Builds the 11-entry array from stats on the first call and caches it in perks, so later
         * calls return that same array instance. Slots 0 and 5 hold the style IDs stored in stats.
         */
        fun getPerks(): IntArray {
            if (perks == null) {
                perks = if (stats != null) {
                    intArrayOf(stats.primaryStyleId, stats.keystoneId, stats.primaryPerk1Id,
                        stats.primaryPerk2Id, stats.primaryPerk3Id, stats.subStyleId,
                        stats.subPerk1Id, stats.subPerk2Id, 0x10000 or stats.statShard0,
                        0x20000 or stats.statShard1, 0x30000 or stats.statShard2)
                } else {
                    // A zero-filled array of the same length lets callers index slots 0 to 10
                    // without a length check; it is cached just like a real result.
                    IntArray(11)
                }
            }
            return perks!!
        }

        /**
         * A new two-element list is built on every access, in the order spell1Id, spell2Id.
         */
        val spellIds get() = listOf(spell1Id, spell2Id)

        /**
         * Field order here is a contract with CREATOR below; adding, removing or reordering a
         * field in one place without the other shifts every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(puuid)
            dest.writeString(gameName)
            dest.writeString(tagline)
            dest.writeInt(championId)
            dest.writeInt(participantId)
            dest.writeInt(spell1Id)
            dest.writeInt(spell2Id)
            dest.writeInt(teamId)
            dest.writeString(lane)
            dest.writeString(role)
            dest.writeString(teamPosition)
            dest.writeString(individualPosition)
            // A nullable Int is written as a presence flag followed by the value: placement = 3
            // writes 1 then 3, while null writes only 0.
            if (placement == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(placement)
            }
            if (subteamPlacement == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(subteamPlacement)
            }
            if (playerSubteamId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(playerSubteamId)
            }
            // stats is written with writeParcelable, which accepts null and records the class so
            // that readParcelable can rebuild it.
            dest.writeParcelable(stats, flags)
            // Only the cached array is written, so it is null if getPerks was never called. The
            // Participant read back then computes the array again on its first getPerks call.
            dest.writeIntArray(perks)
            // win takes two ints when present, a flag of 1 and then 1 for true or 0 for false, and
            // a single 0 when it is null.
            if (win == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (win) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
                override fun createFromParcel(parcel: Parcel): Participant {
                    // Kotlin evaluates constructor arguments left to right, so these reads happen
                    // in the same order as writeToParcel's writes. Each flag is read right before
                    // its value.
                    val item = Participant(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readParcelable<ParticipantStats>(Participant::class.java.getClassLoader()),
                        parcel.createIntArray(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)
                    return item
                }
                override fun newArray(size: Int): Array<Participant?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One timeline event. type and timestamp are required; every other field is nullable and
     * defaults to null because each event type fills in only some of them.
     */
    @JsonClass(generateAdapter = true)
    class Event(
        val type: EventType, val timestamp: Long,
        val ascendedType: String? = null, val assistingParticipantIds: List<Int>? = null, val buildingType: String? = null,
        val creatorId: Int? = null, val itemAfter: Int? = null, val itemBefore: Int? = null, val itemId: Int? = null,
        val killerId: Int? = null, val laneType: String? = null, val levelUpType: String? = null, val monsterSubType: String? = null, val monsterType: String? = null,
        val participantId: Int? = null, val pointCaptured: String? = null, val position: Position? = null, val skillSlot: Int? = null, val teamId: Int? = null,
        val towerType: String? = null, val victimId: Int? = null, val wardType: String? = null
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum is stored by name, so renaming an EventType constant stops older parcels
            // from being read: valueOf throws IllegalArgumentException for a name that has no
            // match.
            dest.writeString(type.name)
            dest.writeLong(timestamp)
            dest.writeString(ascendedType)
            // A list is written as a flag, its size, then each ID. For example, [2, 5] writes 1,
            // 2, 2, 5, while null writes just 0.
            if (assistingParticipantIds == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(assistingParticipantIds.size)
                for (id in assistingParticipantIds) {
                    dest.writeInt(id)
                }
            }
            dest.writeString(buildingType)
            if (creatorId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(creatorId)
            }
            if (itemAfter == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(itemAfter)
            }
            if (itemBefore == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(itemBefore)
            }
            if (itemId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(itemId)
            }
            if (killerId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(killerId)
            }
            dest.writeString(laneType)
            dest.writeString(levelUpType)
            dest.writeString(monsterSubType)
            dest.writeString(monsterType)
            if (participantId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(participantId)
            }
            dest.writeString(pointCaptured)
            // The position is written inline through its own writeToParcel, behind a flag, and is
            // read back with Position.CREATOR directly rather than through readParcelable.
            if (position == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                position.writeToParcel(dest, flags)
            }
            if (skillSlot == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(skillSlot)
            }
            if (teamId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(teamId)
            }
            dest.writeString(towerType)
            if (victimId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(victimId)
            }
            dest.writeString(wardType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
                override fun createFromParcel(parcel: Parcel): Event {
                    // type was written from a non-null enum name, so the !! holds for any parcel
                    // written by writeToParcel above.
                    val item = Event(EventType.valueOf(parcel.readString()!!), parcel.readLong(),
                        parcel.readString(), if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readInt() }, parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                        if (parcel.readInt() == 0) null else Position.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString())
                    return item
                }
                override fun newArray(size: Int): Array<Event?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A map coordinate pair. It is always written inline by its owner, as two ints in x, y order.
     */
    @JsonClass(generateAdapter = true)
    class Position(val x: Int, val y: Int) :
        Parcelable {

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
                override fun createFromParcel(parcel: Parcel): Position {
                    return Position(parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<Position?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A per-participant snapshot within a timeline frame. Four counters are mutable and nullable;
     * position is required and carries no presence flag.
     */
    @JsonClass(generateAdapter = true)
    class ParticipantFrame(val currentGold: Int, var jungleMinionsKilled: Int?, val level: Int, var minionsKilled: Int?, val participantId: Int,
                           val position: Position, val teamScore: Int?, var totalGold: Int?, var xp: Int?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(currentGold)
            // Mutable properties can't be smart-cast after a null check, so each var is first
            // copied to a local val before it is tested and written.
            val jungleMinionsKilled = this.jungleMinionsKilled
            if (jungleMinionsKilled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(jungleMinionsKilled)
            }
            dest.writeInt(level)
            val minionsKilled = this.minionsKilled
            if (minionsKilled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(minionsKilled)
            }
            dest.writeInt(participantId)
            // position is non-null, so it is written inline with no flag, and CREATOR reads it
            // back unconditionally.
            position.writeToParcel(dest, flags)
            if (teamScore == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(teamScore)
            }
            val totalGold = this.totalGold
            if (totalGold == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(totalGold)
            }
            val xp = this.xp
            if (xp == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(xp)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantFrame> = object : Parcelable.Creator<ParticipantFrame> {
                override fun createFromParcel(parcel: Parcel): ParticipantFrame {
                    // Arguments are read left to right, in the same order as writeToParcel: the
                    // flag-guarded counters, then the inline position, then teamScore, totalGold
                    // and xp.
                    val item = ParticipantFrame(parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readInt(),
                        Position.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
                    return item
                }

                override fun newArray(size: Int): Array<ParticipantFrame?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Links a participant ID to its Player. getPlayerByParticipantId builds its lookup map from a
     * list of these.
     */
    @JsonClass(generateAdapter = true)
    class ParticipantIdentity(val participantId: Int, val player: Player) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(participantId)
            // player is non-null and is written inline without a flag, so it must be read back
            // directly with Player.CREATOR.
            player.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantIdentity> = object : Parcelable.Creator<ParticipantIdentity> {
                override fun createFromParcel(parcel: Parcel): ParticipantIdentity {
                    return ParticipantIdentity(parcel.readInt(), Player.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<ParticipantIdentity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Account data for one participant. summonerName is the only non-nullable string.
     */
    @JsonClass(generateAdapter = true)
    class Player(
        val profileIcon: Int, val summonerId: String?, val summonerName: String,
        val puuid: String?
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(profileIcon)
            dest.writeString(summonerId)
            dest.writeString(summonerName)
            dest.writeString(puuid)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Player> = object : Parcelable.Creator<Player> {
                override fun createFromParcel(parcel: Parcel): Player {
                    // The !! on summonerName holds because writeToParcel always writes a non-null
                    // string for it.
                    return Player(parcel.readInt(), parcel.readString(), parcel.readString()!!, parcel.readString())
                }

                override fun newArray(size: Int): Array<Player?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One side's result and bans. win is StringOrBoolean, so JSON giving either a boolean or a
     * string decodes into the same field.
     */
    @JsonClass(generateAdapter = true)
    class Team(
        var bans: List<BannedChampion>? = null, val teamId: Int, val win: StringOrBoolean
    ) : Parcelable {

        /**
         * A boolean is used as it is; a string counts as a win only when it equals "win" ignoring
         * case, so "Win" gives true and "Fail" gives false.
         */
        val isWinner: Boolean get() = when(win) {
            is StringOrBoolean.BooleanValue -> win.value
            is StringOrBoolean.StringValue -> win.value.equals("win", ignoreCase = true)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // bans is a var, so it is copied to a local to allow the smart cast below.
            val bans = this.bans
            if (bans == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(bans.size)
                for (ban in bans) {
                    // Each ban goes through writeParcelable, which records its class; the reader
                    // uses readParcelable with Team's class loader to match.
                    dest.writeParcelable(ban, flags)
                }
            }
            dest.writeInt(teamId)
            dest.writeParcelable(win, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Team> = object : Parcelable.Creator<Team> {
                override fun createFromParcel(parcel: Parcel): Team {
                    // Reads the bans flag, the count and each ban, then teamId and win; win must
                    // have been written as non-null or the !! throws.
                    val item = Team(if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readParcelable<BannedChampion>(Team::class.java.classLoader) } as List<BannedChampion>,
                        parcel.readInt(), parcel.readParcelable(Team::class.java.classLoader)!!)
                    return item
                }

                override fun newArray(size: Int): Array<Team?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Only an exact, case-sensitive match with a GameType constant name is accepted; null or any
     * string without a match gives UNKNOWN instead of throwing.
     */
    val parsedGameType: GameType get() = if (gameType == null) {
        GameType.UNKNOWN
    } else {
        try {
            GameType.valueOf(gameType)
        }
        catch (e: IllegalArgumentException) {
            GameType.UNKNOWN
        }
    }

    /**
     * Calls buildCaches on the timeline when there is one; it does nothing when timeline is null.
     */
    fun releaseTimeline() {
        timeline?.buildCaches()
    }

    /**
     * matchId is passed as null and timeline is left at its default of null. The new object reuses
     * the same list instances as this one.
     */
    fun copyWithoutIdAndTimeline() = MatchDetail(null, queueId, gameId, participantIdentities, gameVersion, platformId,
        gameMode, gameType, mapId, teams, participants, gameDuration, gameCreation)

    /**
     * Both accessors return null when no timeline is attached; otherwise they pass frame unchanged
     * to the timeline.
     */
    fun getFrameEvents(frame: Int) = timeline?.getItemBuild(frame)
    fun getFrameValues(frame: Int) = timeline?.getSkillOrder(frame)

    /**
     * Returns the first participant whose participantId matches, or null if participants is null
     * or none matches.
     */
    fun getParticipantById(id: Int) = participants?.firstOrNull { it.participantId == id }

    // The names the player builds tab calls these by.
    fun getParticipant(id: Int) = getParticipantById(id)
    fun getPlayer(participantId: Int) = getPlayerByParticipantId(participantId)
    /**
     * The participant ID is passed on as the frame argument of getFrameEvents.
     */
    fun getItemEvents(participantId: Int) = getFrameEvents(participantId)
    /**
     * Unlike getFrameValues, this returns an empty array instead of null when there is no timeline
     * or no data.
     */
    fun getSkillSequence(participantId: Int) = getFrameValues(participantId) ?: IntArray(0)

    /** Every team's bans. */
    val bans: List<BannedChampion> get() = teams?.flatMap { it.bans.orEmpty() } ?: emptyList()

    /**
     * Groups the participants by team ID. In Arena games they are grouped by subteam instead,
     * ordered by the placement of each subteam's first participant.
     */
    fun getTeamIdToParticipants(): LinkedHashMap<Int, MutableList<Participant>> {
        // A LinkedHashMap keeps insertion order, and callers get teams back in the order built
        // below.
        val result = LinkedHashMap<Int, MutableList<Participant>>()

        // Arena games group participants by subteam rather than by teamId, and the groups are then
        // reordered by placement.
        if (gameMode == GameMode.ARENA) {
            // A participant with no subteam ID is put in group 0. groupBy keeps each key's
            // first-appearance order, and if participants is null the map stays empty.
            val playerSubTeamMapping = participants?.groupBy { it.playerSubteamId ?: 0 }
            playerSubTeamMapping.let { mapping ->
                mapping?.entries?.forEach { (subteamId, players) ->
                    players.forEach { player ->
                        result.getOrPut(subteamId) { mutableListOf() }.add(player)
                    }
                }
            }

            // sortedBy copies the entries into a new list before clear runs, so clearing is done
            // first and the map is refilled in sorted order. Null placements sort first, and equal
            // placements keep their earlier order. For example, subteam 3 at placement 2 and
            // subteam 1 at placement 1 end up as 1, then 3.
            result.entries.sortedBy { it.value.firstOrNull()?.placement }.let { sortedMap ->
                result.clear()
                sortedMap.forEach {
                    result[it.key] = it.value
                }
            }
        } else {
            // Teams appear in the order their first participant does; null participants gives an
            // empty map.
            participants?.forEach { result.getOrPut(it.teamId) { mutableListOf() }.add(it) }
        }

        return result
    }

    /**
     * Cache filled by getPlayerByParticipantId. It is neither decoded from JSON nor written to the
     * parcel, so it is rebuilt lazily after either one.
     */
    @Transient
    private var participantIdToPlayer: Map<Int, Player>? = null

    /**
     * Returns the Player with the given participant ID, or null if there is none.
     * @throws IllegalArgumentException if participantIdentities is null
     */
    fun getPlayerByParticipantId(participantId: Int): Player? {
        // The map is built once on first call. Because participantIdentities is a val, the cached
        // map stays consistent with it.
        var map = participantIdToPlayer
        if (map == null) {
            map = HashMap()
            // requireNotNull throws IllegalArgumentException when there are no identities. If two
            // identities share a participantId, the later one wins.
            requireNotNull(participantIdentities).forEach {
                map[it.participantId] = it.player
            }
            participantIdToPlayer = map
        }

        return map[participantId]
    }

    /**
     * Returns the first team whose ID equals teamId; a null argument never matches, because
     * Team.teamId is non-null.
     */
    fun getTeamById(teamId: Int?) = teams?.find { it.teamId == teamId }

    override fun describeContents() = 0

    /**
     * Writes every field in constructor order. Lists go inline as a flag, a size and each
     * element's own writeToParcel, and CREATOR must read them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(matchId)
        dest.writeInt(queueId)
        dest.writeLong(gameId)
        if (participantIdentities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(participantIdentities.size)
            for (identity in participantIdentities) {
                identity.writeToParcel(dest, flags)
            }
        }
        dest.writeString(gameVersion)
        dest.writeString(platformId)
        // gameMode is stored by name behind a flag and read back with valueOf, which throws
        // IllegalArgumentException if no constant has that name.
        if (gameMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(gameMode.name)
        }
        dest.writeString(gameType)
        dest.writeInt(mapId)
        if (teams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(teams.size)
            for (team in teams) {
                team.writeToParcel(dest, flags)
            }
        }
        if (participants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(participants.size)
            for (participant in participants) {
                participant.writeToParcel(dest, flags)
            }
        }
        dest.writeLong(gameDuration)
        dest.writeLong(gameCreation)
        // timeline goes through writeParcelable, so null is allowed and its class is recorded for
        // readParcelable.
        dest.writeParcelable(timeline, flags)
    }

    companion object {
        private const val TAG = "MatchDetail"

        const val REMAKE_GAME_DURATION_MIN = 300

        const val TEAM_BLUE = 100
        const val TEAM_RED = 200

        @JvmField
        val CREATOR: Parcelable.Creator<MatchDetail> = object : Parcelable.Creator<MatchDetail> {
            override fun createFromParcel(parcel: Parcel): MatchDetail {
                // Reads in constructor order, left to right. Each list is read as a flag, then a
                // size, then that many elements from the element type's CREATOR, and the timeline
                // comes last through MatchDetail's class loader.
                val item = MatchDetail(parcel.readString(), parcel.readInt(), parcel.readLong(), if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    ParticipantIdentity.CREATOR.createFromParcel(parcel) }, parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else GameMode.valueOf(parcel.readString()!!),
                    parcel.readString(), parcel.readInt(), if (parcel.readInt() == 0) null else List(parcel.readInt()) { Team.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) { Participant.CREATOR.createFromParcel(parcel) }, parcel.readLong(), parcel.readLong(),
                    parcel.readParcelable(MatchDetail::class.java.getClassLoader()))
                return item
            }
            override fun newArray(size: Int): Array<MatchDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
