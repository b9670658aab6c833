/*
 * Models one game's result: metadata, per-team stats with bans, and per-participant data. Team
 * kill and gold totals are recomputed on every call by scanning participants for a matching
 * teamId. The participant-to-player lookup is built once, on first access, from
 * participantIdentities.
 */
package com.dormetec.fenteria.esports.objs

import android.util.SparseArray

import com.dormetec.fenteria.summoner_lookup.enums.GameMode
import com.dormetec.fenteria.summoner_lookup.enums.GameType
import com.dormetec.fenteria.summoner_lookup.riotdto.BannedChampion
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail.Participant
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail.ParticipantIdentity
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail.Player

class EsportsGameDetails(
        val gameId: Long = 0,
        val platformId: String? = null,
        val gameCreation: Long = 0,
        val gameDuration: Int = 0,
        val mapId: Int = 0,
        val seasonId: Int = 0,
        val gameVersion: String? = null,
        val gameMode: GameMode = GameMode.UNKNOWN,
        val gameType: GameType = GameType.UNKNOWN,
        val teams: List<TeamStats?> = emptyList(),
        val participants: List<Participant> = emptyList(),
        private val participantIdentities: List<ParticipantIdentity> = emptyList()) {

    /**
     * The lazy delegate is marked transient, so serializers that honor transient fields skip it,
     * and the map is rebuilt from participantIdentities on first read. If two identities share a
     * participantId, the later one wins because put overwrites.
     */
    @delegate:Transient
    val participantIdToPlayer: SparseArray<Player> by lazy {
            val map = SparseArray<Player>()

        participantIdentities.forEach { identity ->
            map.put(identity.participantId, identity.player)
        }
            map
        }

    /**
     * Returns null when no identity carried this participantId.
     */
    fun getPlayer(participantId: Int): Player? {
        return participantIdToPlayer[participantId]
    }

    /**
     * Participants of other teams, and those with null stats, each add 0. For example, kills of 3
     * and 5 plus one teammate with null stats give 8, and a teamId that matches no one gives 0.
     */
    fun getTeamKills(teamId: Int): Int {
        return participants
                .map { if (it.teamId == teamId) it.stats?.kills ?: 0 else 0 }
                .sum()
    }

    /**
     * Same scan as getTeamKills, summed over goldEarned instead of kills.
     */
    fun getTeamGold(teamId: Int): Int {
        return participants
                .map { if (it.teamId == teamId) it.stats?.goldEarned ?: 0 else 0 }
                .sum()
    }

    fun getParticipantsByTeam(teamId: Int): List<Participant> =
            participants.filter { it.teamId == teamId }

    /**
     * One team's objective counts and bans. win is kept as a nullable string as received, not as a
     * boolean.
     */
    class TeamStats(val teamId: Int = 0,
                    val win: String? = null,
                    val isFirstBlood: Boolean = false,
                    val isFirstTower: Boolean = false,
                    val isFirstInhibitor: Boolean = false,
                    val isFirstBaron: Boolean = false,
                    val isFirstDragon: Boolean = false,
                    val isFirstRiftHerald: Boolean = false,
                    val towerKills: Int = 0,
                    val inhibitorKills: Int = 0,
                    val baronKills: Int = 0,
                    val dragonKills: Int = 0,
                    val vilemawKills: Int = 0,
                    val riftHeraldKills: Int = 0,
                    val dominionVictoryScore: Int = 0,
                    val bans: List<BannedChampion> = emptyList())
}
