package common

import android.content.Context
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The activity-scoped game helper the profile screen is injected with (lolHelper): asks whether a
 * player is in a game now.
 */
class LolCatalyst(private val context: Context) {

    /** The game the player is in, or null when they are in none or the lookup failed. */
    suspend fun getCurrentGameInfo(region: Region, info: SummonerInfo): CurrentGameInfo? = withContext(Dispatchers.IO) {
        CustomApi.fetchInGameInfo(region, info.puuid)?.currentGameInfo
    }
}
