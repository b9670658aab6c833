/*
 * Fetches one page of a summoner's match list starting at startIndex, passes the text through
 * processJson and the Gson object's e, and returns it as a MatchList. Every error yields null,
 * except an HTTP 404, which becomes an empty page.
 */
package com.dormetec.fenteria.summoner_lookup.async

import android.util.Log
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import e.d.b.c.w.d
import shared.app.core.util.ChampionTagUtils
import app.shared.core.util.DisplayUtils
import org.jsoup.HttpStatusException
import java.io.IOException

class FetchMatchList(private val accountId: String, private val region: Region, private val startIndex: Int): Function0<MatchList?> {
    override fun invoke(): MatchList? {
        return try {
            val url = ChampionTagUtils.getMatchListUrl(accountId, region, startIndex)
            val match = DisplayUtils.jsonProvider.processJson(ChampionTagUtils.fetch(url, false))
            val matchlist: Any? = DisplayUtils.jsonProvider.getGson().e(match, MatchList::class.java)
            d.I3(MatchList::class.java).cast(matchlist)
        } catch (err: HttpStatusException) {
            if (err.statusCode == 404) {
                // Builds an empty list with a count of 0 and startIndex as both of the last two
                // arguments, so a caller paging past the end gets a non-null empty page.
                MatchList(emptyList(), 0, startIndex, startIndex)
            } else {
                Log.e(CustomApi.TAG, "", err)
                null
            }
        } catch (err: IOException) {
            Log.e(CustomApi.TAG, "", err)
            null
        } catch (err: Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        }
    }
}
