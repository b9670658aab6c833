package download

import app.champions.ChampionInfo2
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.library.champions.ChampionInfo
import network.HttpClientProvider
import network.HttpUtils
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * The app's server addresses and plain fetch helpers. Hosts are the placeholder hosts of the tree
 * (*.example); the stand-in server answers them when the stand-in setting is on (network.StandIn).
 */
object ApiClient {

    private const val API = "https://api.example/api3"
    private const val CDN = "https://cdn.example/data2"

    @JvmField val userAgent = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36"

    /** The free champion rotation. */
    @JvmField val baseUrl = "$API/champion-rotation"
    @JvmField val kApiBaseUrl = API
    /** champion.gg stats of every champion. */
    @JvmField val DEFAULT = "$API/champion-stats"
    @JvmField val instance = DEFAULT
    /** A champion's build data for the team composition, formatted with its id (the champion page's cgg data). */
    @JvmField val url = "$API/champion-builds/cgg/%s"
    // the meta tier list (LolMetaRepository) and the ARAM builds (ItemChampionsViewModel)
    @JvmField val metaUrl = "$API/lol-meta"
    @JvmField val aramUrl = "$API/aram-builds"
    // champions that build an item / take a perk, with their scores (the item and perk pages)
    @JvmField val championsForItemUrl = "$API/champions-for-item?id=%s"
    @JvmField val championsForPerkUrl = "$API/champions-for-perk?id=%s"

    // Champion builds, formatted with the champion id.
    @JvmField val cggUrl = "$API/champion-builds/cgg/%s"
    @JvmField val probuildsUrl = "$API/champion-builds/probuilds/%s"
    @JvmField val mobafireUrl = "$API/champion-builds/mobafire/%s"
    @JvmField val otherBuildsUrl = "$API/champion-builds/other/%s"
    @JvmField val matchupsUrl = "$API/champion-builds/matchups/%s"
    @JvmField val matchupUrl = "$API/champion-builds/matchups/%s"
    @JvmField val oneTricksUrl = "$API/one-tricks/%s"
    /** The offline archives of the build pages, formatted with the archive's name ("offline-basic.zip"). */
    @JvmField val offlineArchiveUrl = "$API/offline/%s"

    // Player stats and summoners.
    @JvmField val playerUrlTemplate = "https://app-backend.example/api3/player-stats/job-status?jobId=%s"
    @JvmField val PLAYER_STATS_URL = "$API/player-stats/by-puuid?puuid=%s"
    // The infographic image loads the same stats by puuid (its cache key says so: a3_psg2_puuid@).
    @JvmField val PLAYER_STATS_URL_FORMAT = "$API/player-stats/by-puuid?puuid=%s"
    @JvmField val GET_CHAMPION_MASTERIES = "$API/champion-masteries?name=%s&region=%s"
    @JvmField val rankedStatsUrlFormat = "$API/ranked-stats?accountId=%s&region=%s&force=%s"
    @JvmField val statUpdateProgressUrlFormat = "$API/ranked-stats/progress?token=%s"
    @JvmField val leagueListUrlFormat = "$API/leagues?region=%s&leagueId=%s"
    @JvmField val ACCOUNT_BY_PUUID_URL = "$API/account?puuid=%s&region=%s"
    @JvmField val LEAGUE_INFO_URL = "$API/league-info?summonerId=%s&region=%s"
    @JvmField val RANKED_STATS_URL = "$API/ranked-stats?summonerId=%s&region=%s&season=%s"
    @JvmField val CHALLENGE_PERCENTILES_URL = "$API/challenges/percentiles?region=%s"
    @JvmField val CHALLENGE_LEADERBOARD_URL = "$API/challenges/leaderboard?id=%s&level=%s&region=%s"
    @JvmField val CHALLENGE_LEADERBOARD_SUMMONER_URL = "$API/challenges/leaderboard-summoners?id=%s&level=%s&region=%s"
    @JvmField val CHALLENGES_PLAYER_URL = "$API/challenges/player?puuid=%s&region=%s"

    // Esports. A game's match history (realm, game id, game hash); a player's games of a tournament (player id, tournament id).
    @JvmField val matchHistoryUrlFormat = "$API/esports/match-history?a=%s&b=%s&hash=%s"
    @JvmField val playerMatchHistoryUrlFormat = "$API/esports/match-history?a=%s&b=%s"
    @JvmField val qqMatchHistoryUrlFormat = "$API/esports/qq-match-history?id=%s"
    @JvmField val lpMatchHistoryUrlFormat = "$API/esports/lp-match-history?v=%s&id=%s"
    @JvmField val ESPORTS_MATCH_URL = "$API/esports/match?realm=%s&gameId=%s&hash=%s"
    @JvmField val LP_MATCH_URL = "$API/esports/lp-match?v=%s&id=%s"
    @JvmField val RECENT_TEAM_SCHEDULE_URL = "$API/esports/team-schedule?team=%s&count=%s&before=%s"
    @JvmField val statsUrlFormat = "$API/esports/player-stats?id=%s"
    @JvmField val tenureUrlFormat = "$API/esports/player-tenure?id=%s"
    @JvmField val playerImagesUrlFormat = "$API/esports/player-images?id=%s"
    @JvmField val playerStatsByNameUrlFormat = "$API/esports/player-stats?name=%s"
    @JvmField val playerStatsByIdUrlFormat = "$API/esports/player-stats?id=%s"
    @JvmField val playerInfoByNameUrlFormat = "$API/esports/player-info?name=%s"

    @JvmStatic val httpClient: OkHttpClient get() = HttpClientProvider.client()

    @JvmStatic fun playerInfoUrl(playerId: Any?): String = String.format(Locale.US, "$API/esports/player-info?id=%s", playerId)
    @JvmStatic fun playerInfoByIdUrl(playerId: Any?): String = playerInfoUrl(playerId)
    @JvmStatic fun getScheduleUrl(page: Int): String = String.format(Locale.US, "$API/esports/schedule?page=%d", page)
    @JvmStatic fun summonerInfoByPuuidUrl(region: Any, puuid: String, force: Boolean): String =
        String.format(Locale.US, "$API/summoner?puuid=%s&region=%s&force=%d", puuid, region, if (force) 1 else 0)
    @JvmStatic fun getSummonerInfoUrl(name: String, region: Any, force: Boolean): String = getSummonerUrl(region, name, force)
    @JvmStatic fun getSummonerUrl(region: Any, name: String, advanced: Boolean): String =
        String.format(Locale.US, "$API/summoner?name=%s&region=%s&advanced=%d", name, region, if (advanced) 1 else 0)
    @JvmStatic fun buildInGameUrl(region: Any, puuid: String): String = String.format(Locale.US, "$API/in-game?puuid=%s&region=%s", puuid, region)
    @JvmStatic fun buildMatchListUrl(server: String, region: Any, timestamp: Long): String =
        String.format(Locale.US, "$API/match-list?server=%s&region=%s&before=%d", server, region, timestamp)
    @JvmStatic fun buildMatchDetailUrl(realm: Any, matchId: String, withTimeline: Boolean): String =
        String.format(Locale.US, "$API/match-detail?realm=%s&id=%s&timeline=%d", realm, matchId, if (withTimeline) 1 else 0)
    // Images: skin splash art (champion key, skin number), challenge icons (id, level) and the
    // ability videos (champion id padded to four digits, then the ability's place on the page in two
    // digits: the passive, index -1, is 00, Q 01, W 02, ...).
    @JvmStatic fun buildSkinUrl(champion: ChampionInfo2, skin: ChampionInfo.Skin): String =
        String.format(Locale.US, "https://ddragon.leagueoflegends.com/cdn/img/champion/splash/%s_%d.jpg", champion.key, skin.num)
    @JvmStatic fun getSkinUrl(champion: ChampionInfo2, skin: ChampionInfo.Skin): String = buildSkinUrl(champion, skin)
    @JvmStatic fun skinImageUrl(champion: ChampionInfo2, skin: ChampionInfo.Skin): String = buildSkinUrl(champion, skin)
    @JvmStatic fun getChallengeIconUrl(challengeId: Long, level: ChallengeLevel): String =
        String.format(Locale.US, "$CDN/challenges/%d/%s.png", challengeId, level.name.uppercase(Locale.US))
    @JvmStatic fun challengeIconUrl(challengeId: Long, level: ChallengeLevel): String = getChallengeIconUrl(challengeId, level)
    @JvmStatic fun getSkillTag(champion: ChampionInfo2, index: Int): String =
        String.format(Locale.US, "$CDN/abilities/%04d/ability_%04d_%02d.webm", champion.id, champion.id, index + 1)
    @JvmStatic fun buildUrl(kind: Int, path: String?): String = String.format(Locale.US, "$CDN/files/%d/%s", kind, path)

    /** GET url; the body as text. A non-2xx answer throws HttpStatusException. */
    @JvmStatic @Throws(IOException::class) fun fetchRaw(url: String, force: Boolean): String = HttpUtils.fetch(url, force)
    @JvmStatic @Throws(IOException::class) fun fetch(url: String, force: Boolean): String = HttpUtils.fetch(url, force)
    @JvmStatic @Throws(IOException::class) fun fetchString(url: String, force: Boolean): String = HttpUtils.fetch(url, force)
    @JvmStatic @Throws(IOException::class) fun fetchContent(url: String, force: Boolean): String = HttpUtils.fetch(url, force)
    @JvmStatic @Throws(IOException::class) fun downloadString(url: String, force: Boolean): String = HttpUtils.fetch(url, force)
    @JvmStatic @Throws(IOException::class) fun request(url: String, force: Boolean): String = HttpUtils.fetch(url, force)

    @JvmStatic fun readBody(response: Response): String? = response.body?.string()

    /** The match history address of a match reference (null for a made-up one). */
    @JvmStatic fun matchRefUrl(ref: MatchRef): String? = when (ref) {
        is MatchRef.MatchHistoryInfo -> String.format(Locale.US, matchHistoryUrlFormat, ref.realm, ref.gameId, ref.gameHash)
        is MatchRef.LpMatchHistoryInfo -> String.format(Locale.US, lpMatchHistoryUrlFormat, ref.apiVersion, ref.riotPlatformGameId)
        is MatchRef.QqMatchRef -> String.format(Locale.US, qqMatchHistoryUrlFormat, ref.matchId)
        else -> null
    }

    /** Asks the server, in the background, to have the game's match history ready. */
    @JvmStatic fun fetchMatchRef(ref: MatchRef, gameIndex: Int) {
        val url = matchRefUrl(ref) ?: return
        background { fetch("$url&game=$gameIndex", false) }
    }

    /** Tells the server, in the background, that the game is being viewed. */
    @JvmStatic fun registerMatch(ref: MatchRef, gameIndex: Int) {
        val url = matchRefUrl(ref) ?: return
        background { fetch(String.format(Locale.US, "$API/esports/register-match?game=%d&ref=%s", gameIndex, java.net.URLEncoder.encode(url, "UTF-8")), false) }
    }

    private fun background(call: () -> Unit) {
        Thread {
            try {
                call()
            } catch (e: IOException) {
                android.util.Log.w("ApiClient", e)
            }
        }.start()
    }
}
