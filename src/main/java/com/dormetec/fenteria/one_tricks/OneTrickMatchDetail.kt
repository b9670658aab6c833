/*
 * Extends a match detail with the tracked player's participant id and champion, so the one-trick
 * list can find that player and the champion they faced in lane. The player's own participant is
 * looked up once and cached. The opponent is found first by team position, then by lane and role.
 * Call prepare before reading the timeline's item groups and skill orders.
 */
package com.dormetec.fenteria.one_tricks

import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OneTrickMatchDetail(
    val myParticipantId: Int?,
    val champion: Int,
    matchId: String? = null,
    queueId: Int = 0,
    gameId: Long = 0L,
    participantIdentities: List<MatchDetail.ParticipantIdentity>? = null,
    gameVersion: String? = null,
    platformId: String? = null,
    gameMode: GameMode? = null,
    gameType: String? = null,
    mapId: Int = 0,
    teams: List<MatchDetail.Team>? = null,
    participants: List<MatchDetail.Participant>? = null,
    gameDuration: Long = 0L,
    gameCreation: Long = 0L,
    timeline: Timeline? = null
) : MatchDetail(
    matchId, queueId, gameId, participantIdentities, gameVersion, platformId, gameMode,
    gameType, mapId, teams, participants, gameDuration, gameCreation, timeline
) {

    /**
     * Found on first use and then kept. It is null if participants is null or no entry has
     * myParticipantId.
     */
    private val participantLazy = lazy { participants?.find { it.participantId == myParticipantId } }

    fun getOpponentId(): Int {
        val myParticipant = getMyParticipant()

        val myLaneIcon = myParticipant?.lane
        val myRoleIcon = myParticipant?.role
        val myTeamPosition = myParticipant?.teamPosition
        val myPid = myParticipantId
        // we match by position if they supply this info
        if (myTeamPosition != null) {
            // The first match wins. It is any other participant with the same teamPosition, on
            // either team, since only the player's own id is excluded.
            participants?.find { p ->
                p.teamPosition == myTeamPosition && p.participantId != myPid
            }?.let {
                return it.championId
            }
        }
        // otherwise, or if no one matched by position, we match by icons
        participants?.find { p ->
            p.lane == myLaneIcon && p.role == myRoleIcon && p.participantId != myPid
        }?.let {
            return it.championId
        }

        // Zero when participants is null or neither rule finds anyone.
        return 0
    }

    fun getMyParticipant() = participantLazy.value

    // The names the one-trick list calls these by.
    @get:JvmName("myParticipantOrNull") val myParticipant get() = getMyParticipant()
    val championId get() = champion
    val id get() = matchId

    /** Readies the timeline's per-participant item groups and skill orders. */
    fun prepare() {
        timeline?.buildCaches()
    }
}
