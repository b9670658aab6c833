/*
 * Holds a live game as both a Moshi JSON model and a Parcelable, so the same object can be parsed
 * from the network and passed in navigation arguments. The nested types follow the same pattern
 * for bans, players, observer data and runes. Nullable properties may be absent from the JSON,
 * while the four non-null numbers are required.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcelable
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The game a player is in now (spectator data). The nested classes are read by the
 * CurrentGameInfo_*JsonAdapter classes; the older summoner_lookup.riotdto.CurrentGameInfo had
 * the same layout with hand-written parcelling.
 */
@Parcelize
@JsonClass(generateAdapter = true)
class CurrentGameInfo(
    val gameId: Long,
    val gameLength: Long,
    val gameMode: GameMode?,
    val gameType: GameType?,
    val gameQueueConfigId: Int?,
    val gameStartTime: Long,
    val mapId: Long,
    val platformId: String?,
    val bannedChampions: List<BannedChampion>?,
    val participants: List<CurrentGameParticipant>?,
    val observers: Observer?,
) : Parcelable {

    /**
     * One banned champion per entry; championId may be null while teamId and pickTurn are always
     * present.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class BannedChampion(val pickTurn: Int, val championId: Int?, val teamId: Int) : Parcelable

    /**
     * One player in the game. The dialog groups rows by teamId and opens a profile by puuid;
     * championId and the spell ids are resolved through the libraries for display.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class CurrentGameParticipant(
        val bot: Boolean?,
        val championId: Long,
        val profileIconId: Long?,
        val spell1Id: Long?,
        val spell2Id: Long?,
        val puuid: String,
        val summonerId: String,
        val teamId: Long,
        val perks: Perks?,
    ) : Parcelable

    /**
     * Wraps the single encryptionKey string, which may be null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class Observer(val encryptionKey: String?) : Parcelable

    /**
     * A player's perk data: two style ids and the list of chosen perk ids, all required when
     * present.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class Perks(val perkStyle: Int, val perkSubStyle: Int, val perkIds: List<Int>) : Parcelable
}
