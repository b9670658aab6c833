/*
 * Holds one participant's end-of-game stats from the match JSON, read by a Moshi-generated
 * adapter. Every constructor property has a default (0, false or null), so a key absent from the
 * JSON leaves that default. The items, cs and rune getters compute from those fields on each
 * access and store nothing. Parceling writes every constructor property in declaration order and
 * then stats, and CREATOR reads them back in exactly the same order and types. Adding, removing or
 * reordering a field therefore has to be done in writeToParcel and createFromParcel together.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A participant's end-of-game stats, as ParticipantStatsJsonAdapter reads them. "stats" is not a
 * constructor property: the adapter sets it after construction.
 */
@JsonClass(generateAdapter = true)
class ParticipantStats(
    val physicalDamageDealt: Long = 0L,
    val neutralMinionsKilledTeamJungle: Int = 0,
    val magicDamageDealt: Long = 0L,
    val totalPlayerScore: Int = 0,
    val deaths: Int = 0,
    val win: Boolean = false,
    val neutralMinionsKilledEnemyJungle: Int = 0,
    val altarsCaptured: Int = 0,
    val largestCriticalStrike: Int = 0,
    val totalDamageDealt: Long = 0L,
    val magicDamageDealtToChampions: Long = 0L,
    val visionWardsBoughtInGame: Int = 0,
    val damageDealtToObjectives: Long = 0L,
    val largestKillingSpree: Int = 0,
    val item1: Int = 0,
    val quadraKills: Int = 0,
    val teamObjective: Int = 0,
    val totalTimeCrowdControlDealt: Int = 0,
    val longestTimeSpentLiving: Int = 0,
    val wardsKilled: Int = 0,
    val firstTowerAssist: Boolean = false,
    val firstTowerKill: Boolean = false,
    val item2: Int = 0,
    val item3: Int = 0,
    val item0: Int = 0,
    val firstBloodAssist: Boolean = false,
    val visionScore: Long? = null,
    val wardsPlaced: Int = 0,
    val item4: Int = 0,
    val item5: Int = 0,
    val item6: Int = 0,
    val turretKills: Int = 0,
    val tripleKills: Int = 0,
    val damageSelfMitigated: Long = 0L,
    val champLevel: Int = 0,
    val nodeNeutralizeAssist: Int = 0,
    val firstInhibitorKill: Boolean = false,
    val goldEarned: Int = 0,
    val magicalDamageTaken: Long = 0L,
    val kills: Int = 0,
    val doubleKills: Int = 0,
    val nodeCaptureAssist: Int = 0,
    val trueDamageTaken: Long = 0L,
    val nodeNeutralize: Int = 0,
    val firstInhibitorAssist: Boolean = false,
    val assists: Int = 0,
    val unrealKills: Int = 0,
    val neutralMinionsKilled: Int = 0,
    val objectivePlayerScore: Int = 0,
    val combatPlayerScore: Int = 0,
    val damageDealtToTurrets: Long = 0L,
    val damageDealtToBuildings: Long = 0L,
    val altarsNeutralized: Int = 0,
    val physicalDamageDealtToChampions: Long = 0L,
    val goldSpent: Int = 0,
    val trueDamageDealt: Long = 0L,
    val trueDamageDealtToChampions: Long = 0L,
    val participantId: Int = 0,
    val pentaKills: Int = 0,
    val totalHeal: Long = 0L,
    val totalMinionsKilled: Int = 0,
    val firstBloodKill: Boolean = false,
    val nodeCapture: Int = 0,
    val largestMultiKill: Int = 0,
    val sightWardsBoughtInGame: Int = 0,
    val totalDamageDealtToChampions: Long = 0L,
    val totalUnitsHealed: Int = 0,
    val inhibitorKills: Int = 0,
    val totalScoreRank: Int = 0,
    val totalDamageTaken: Long = 0L,
    val killingSprees: Int = 0,
    val timeCCingOthers: Long = 0L,
    val physicalDamageTaken: Long = 0L,
    val perk0: Int = 0,
    val perk1: Int = 0,
    val perk2: Int = 0,
    val perk3: Int = 0,
    val perk4: Int = 0,
    val perk5: Int = 0,
    val perkPrimaryStyle: Int = 0,
    val perkSubStyle: Int = 0,
    val statPerk0: Int = 0,
    val statPerk1: Int = 0,
    val statPerk2: Int = 0,
    val teamPosition: String? = null,
    val individualPosition: String? = null,
) : Parcelable {
    /** The seven item slots in order (0 is an empty slot), as the esports match history reads them. */
    val items: List<Int> get() = listOf(item0, item1, item2, item3, item4, item5, item6)

    /** Creep score: lane minions plus neutral (jungle) minions. */
    val cs: Int get() = totalMinionsKilled + neutralMinionsKilled

    // Mutable and outside the constructor, so neither the JSON defaults nor named arguments cover
    // it; it stays null until assigned after construction, and parceling carries it as the final
    // entry, restored by the CREATOR's also block.
    var stats: Array<String>? = null

    // The rune page under the names MatchDetail reads: perk0 is the keystone, perk1-3 the other
    // primary runes, perk4-5 the secondary runes, statPerk0-2 the stat shards.
    val keystoneId: Int get() = perk0
    // Each alias reads its perk field on every access and has no storage of its own, so none of
    // them is written to the parcel.
    val primaryPerk1Id: Int get() = perk1
    val primaryPerk2Id: Int get() = perk2
    val primaryPerk3Id: Int get() = perk3
    val subPerk1Id: Int get() = perk4
    val subPerk2Id: Int get() = perk5
    // Style ids of the primary and secondary rune trees; like the perks, they are 0 when the JSON
    // lacked them.
    val primaryStyleId: Int get() = perkPrimaryStyle
    val subStyleId: Int get() = perkSubStyle
    val statShard0: Int get() = statPerk0
    val statShard1: Int get() = statPerk1
    val statShard2: Int get() = statPerk2

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents() = 0

    // Each write here pairs with a read in createFromParcel at the same position; a Parcel carries
    // no field names, so a mismatch of order or width (writeLong against readInt) would silently
    // shift every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Damage totals are Long and go through writeLong, while counts and ids are Int, so the
        // width of each write follows the property type.
        dest.writeLong(physicalDamageDealt)
        dest.writeInt(neutralMinionsKilledTeamJungle)
        dest.writeLong(magicDamageDealt)
        dest.writeInt(totalPlayerScore)
        dest.writeInt(deaths)
        // Booleans travel as an Int: true writes 1, false writes 0, and the reader takes any
        // nonzero value as true.
        dest.writeInt(if (win) 1 else 0)
        dest.writeInt(neutralMinionsKilledEnemyJungle)
        dest.writeInt(altarsCaptured)
        dest.writeInt(largestCriticalStrike)
        dest.writeLong(totalDamageDealt)
        dest.writeLong(magicDamageDealtToChampions)
        dest.writeInt(visionWardsBoughtInGame)
        dest.writeLong(damageDealtToObjectives)
        dest.writeInt(largestKillingSpree)
        // Item slots follow the declaration order, not the slot number: item1 here, item2 and
        // item3 below, then item0, then item4 to item6 after wardsPlaced; the reader uses the same
        // sequence.
        dest.writeInt(item1)
        dest.writeInt(quadraKills)
        dest.writeInt(teamObjective)
        // totalTimeCrowdControlDealt is an Int but timeCCingOthers further down is a Long, so the
        // two crowd-control times use different write widths.
        dest.writeInt(totalTimeCrowdControlDealt)
        dest.writeInt(longestTimeSpentLiving)
        dest.writeInt(wardsKilled)
        dest.writeInt(if (firstTowerAssist) 1 else 0)
        dest.writeInt(if (firstTowerKill) 1 else 0)
        dest.writeInt(item2)
        dest.writeInt(item3)
        dest.writeInt(item0)
        dest.writeInt(if (firstBloodAssist) 1 else 0)
        // visionScore is the only nullable number, so it uses writeValue, which writes a type tag
        // before the value or a null tag alone; readValue plus the Long? cast restores either a
        // Long or null.
        dest.writeValue(visionScore)
        dest.writeInt(wardsPlaced)
        dest.writeInt(item4)
        dest.writeInt(item5)
        dest.writeInt(item6)
        dest.writeInt(turretKills)
        dest.writeInt(tripleKills)
        dest.writeLong(damageSelfMitigated)
        dest.writeInt(champLevel)
        dest.writeInt(nodeNeutralizeAssist)
        dest.writeInt(if (firstInhibitorKill) 1 else 0)
        dest.writeInt(goldEarned)
        dest.writeLong(magicalDamageTaken)
        dest.writeInt(kills)
        dest.writeInt(doubleKills)
        dest.writeInt(nodeCaptureAssist)
        dest.writeLong(trueDamageTaken)
        dest.writeInt(nodeNeutralize)
        dest.writeInt(if (firstInhibitorAssist) 1 else 0)
        dest.writeInt(assists)
        dest.writeInt(unrealKills)
        dest.writeInt(neutralMinionsKilled)
        dest.writeInt(objectivePlayerScore)
        dest.writeInt(combatPlayerScore)
        dest.writeLong(damageDealtToTurrets)
        dest.writeLong(damageDealtToBuildings)
        dest.writeInt(altarsNeutralized)
        dest.writeLong(physicalDamageDealtToChampions)
        dest.writeInt(goldSpent)
        dest.writeLong(trueDamageDealt)
        dest.writeLong(trueDamageDealtToChampions)
        dest.writeInt(participantId)
        dest.writeInt(pentaKills)
        dest.writeLong(totalHeal)
        // totalMinionsKilled and the earlier neutralMinionsKilled are the two terms of cs; a round
        // trip keeps both, so cs comes out the same, e.g. 180 plus 24 gives 204 on either side.
        dest.writeInt(totalMinionsKilled)
        dest.writeInt(if (firstBloodKill) 1 else 0)
        dest.writeInt(nodeCapture)
        dest.writeInt(largestMultiKill)
        dest.writeInt(sightWardsBoughtInGame)
        dest.writeLong(totalDamageDealtToChampions)
        dest.writeInt(totalUnitsHealed)
        dest.writeInt(inhibitorKills)
        dest.writeInt(totalScoreRank)
        dest.writeLong(totalDamageTaken)
        dest.writeInt(killingSprees)
        dest.writeLong(timeCCingOthers)
        dest.writeLong(physicalDamageTaken)
        // The rune page: six perks, the two style ids, then the three stat shards, matching the
        // read order of the perk arguments.
        dest.writeInt(perk0)
        dest.writeInt(perk1)
        dest.writeInt(perk2)
        dest.writeInt(perk3)
        dest.writeInt(perk4)
        dest.writeInt(perk5)
        dest.writeInt(perkPrimaryStyle)
        dest.writeInt(perkSubStyle)
        dest.writeInt(statPerk0)
        dest.writeInt(statPerk1)
        dest.writeInt(statPerk2)
        // The two positions are nullable; writeString accepts null and readString returns it, so
        // an absent position stays null after a round trip.
        dest.writeString(teamPosition)
        dest.writeString(individualPosition)
        // stats goes last because the CREATOR can only assign it once the constructor call, which
        // consumes every earlier entry, has returned; writeStringArray also accepts null, which
        // createStringArray turns back into null.
        dest.writeStringArray(stats)
    }

    // Holds the CREATOR that Android uses to rebuild instances from a Parcel.
    companion object {
        /**
         * Exposes CREATOR as a static Java field, the form the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantStats> = object : Parcelable.Creator<ParticipantStats> {
            // Named arguments are evaluated in the order written, not the order of the parameters,
            // so this list must stay in writeToParcel's order; for example win = readInt() != 0
            // turns a written 1 back into true.
            override fun createFromParcel(parcel: Parcel): ParticipantStats = ParticipantStats(
            physicalDamageDealt = parcel.readLong(),
            neutralMinionsKilledTeamJungle = parcel.readInt(),
            magicDamageDealt = parcel.readLong(),
            totalPlayerScore = parcel.readInt(),
            deaths = parcel.readInt(),
            win = parcel.readInt() != 0,
            neutralMinionsKilledEnemyJungle = parcel.readInt(),
            altarsCaptured = parcel.readInt(),
            largestCriticalStrike = parcel.readInt(),
            totalDamageDealt = parcel.readLong(),
            magicDamageDealtToChampions = parcel.readLong(),
            visionWardsBoughtInGame = parcel.readInt(),
            damageDealtToObjectives = parcel.readLong(),
            largestKillingSpree = parcel.readInt(),
            item1 = parcel.readInt(),
            quadraKills = parcel.readInt(),
            teamObjective = parcel.readInt(),
            totalTimeCrowdControlDealt = parcel.readInt(),
            longestTimeSpentLiving = parcel.readInt(),
            wardsKilled = parcel.readInt(),
            firstTowerAssist = parcel.readInt() != 0,
            firstTowerKill = parcel.readInt() != 0,
            item2 = parcel.readInt(),
            item3 = parcel.readInt(),
            item0 = parcel.readInt(),
            firstBloodAssist = parcel.readInt() != 0,
            visionScore = parcel.readValue(Long::class.java.classLoader) as Long?,
            wardsPlaced = parcel.readInt(),
            item4 = parcel.readInt(),
            item5 = parcel.readInt(),
            item6 = parcel.readInt(),
            turretKills = parcel.readInt(),
            tripleKills = parcel.readInt(),
            damageSelfMitigated = parcel.readLong(),
            champLevel = parcel.readInt(),
            nodeNeutralizeAssist = parcel.readInt(),
            firstInhibitorKill = parcel.readInt() != 0,
            goldEarned = parcel.readInt(),
            magicalDamageTaken = parcel.readLong(),
            kills = parcel.readInt(),
            doubleKills = parcel.readInt(),
            nodeCaptureAssist = parcel.readInt(),
            trueDamageTaken = parcel.readLong(),
            nodeNeutralize = parcel.readInt(),
            firstInhibitorAssist = parcel.readInt() != 0,
            assists = parcel.readInt(),
            unrealKills = parcel.readInt(),
            neutralMinionsKilled = parcel.readInt(),
            objectivePlayerScore = parcel.readInt(),
            combatPlayerScore = parcel.readInt(),
            damageDealtToTurrets = parcel.readLong(),
            damageDealtToBuildings = parcel.readLong(),
            altarsNeutralized = parcel.readInt(),
            physicalDamageDealtToChampions = parcel.readLong(),
            goldSpent = parcel.readInt(),
            trueDamageDealt = parcel.readLong(),
            trueDamageDealtToChampions = parcel.readLong(),
            participantId = parcel.readInt(),
            pentaKills = parcel.readInt(),
            totalHeal = parcel.readLong(),
            totalMinionsKilled = parcel.readInt(),
            firstBloodKill = parcel.readInt() != 0,
            nodeCapture = parcel.readInt(),
            largestMultiKill = parcel.readInt(),
            sightWardsBoughtInGame = parcel.readInt(),
            totalDamageDealtToChampions = parcel.readLong(),
            totalUnitsHealed = parcel.readInt(),
            inhibitorKills = parcel.readInt(),
            totalScoreRank = parcel.readInt(),
            totalDamageTaken = parcel.readLong(),
            killingSprees = parcel.readInt(),
            timeCCingOthers = parcel.readLong(),
            physicalDamageTaken = parcel.readLong(),
            perk0 = parcel.readInt(),
            perk1 = parcel.readInt(),
            perk2 = parcel.readInt(),
            perk3 = parcel.readInt(),
            perk4 = parcel.readInt(),
            perk5 = parcel.readInt(),
            perkPrimaryStyle = parcel.readInt(),
            perkSubStyle = parcel.readInt(),
            statPerk0 = parcel.readInt(),
            statPerk1 = parcel.readInt(),
            statPerk2 = parcel.readInt(),
            teamPosition = parcel.readString(),
            individualPosition = parcel.readString(),
            ).also { it.stats = parcel.createStringArray() }

            // Arrays of this type start with every slot null.
            override fun newArray(size: Int): Array<ParticipantStats?> = arrayOfNulls(size)
        }
    }
}
