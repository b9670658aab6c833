package dravonia

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.ViewModel
import app.champions.ChampionInfo2
import app.dravonia.ui.ButtonRow
import app.dravonia.ui.EmptyRow
import app.dravonia.ui.OneTrickMatchItem
import app.dravonia.ui.PlayerRankedInfo
import app.ui3.StateHolder
import com.dormetec.fenteria.one_tricks.DravoNiaServerData
import com.dormetec.fenteria.one_tricks.DravoNiaServerDataObject
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.enums.QueueType
import download.ApiClient
import java.lang.reflect.Type

/** The one-trick list's row type, under the name the list diff (TraitDiffCallback) gives it. */
typealias ListItem = app.dravonia.ui.ListItem

/**
 * The one-trick players page's state: the champion's one-trick matches (DravoNiaServerDataObject,
 * from ApiClient.oneTricksUrl) as list rows, a page of [PAGE_SIZE] matches at a time with the
 * load-more button under them, or the empty row when there are none.
 */
class BuildActionCallbacks : ViewModel() {
    val state = StateHolder<List<ListItem>>()
    private var data: DravoNiaServerData? = null
    private var championId = 0
    private var shown = 0

    /**
     * Loads the matches of [champion]; [more] shows the next page of what is loaded, [force]
     * fetches again even when this champion's matches are loaded (or cached).
     */
    fun load(champion: ChampionInfo2, more: Boolean, force: Boolean) {
        val loaded = data
        if (loaded != null && champion.id == championId && !force) {
            if (more) shown += PAGE_SIZE
            state.postSuccess(rows(loaded))
            return
        }
        championId = champion.id
        shown = PAGE_SIZE
        state.showLoading()
        val adapter = object : MoshiObjectWebsiteAdapter<DravoNiaServerDataObject>(DravoNiaServerDataObject(), false) {
            override val objectType: Type
                get() = DravoNiaServerDataObject::class.java
        }
        val loader = WebsiteAdapterLoader()
        loader.addAdapter(adapter, String.format(ApiClient.oneTricksUrl, champion.id), "__ONE_TRICKS_${champion.id}__")
        loader.addOnLoadedListener(OnLoadedListener {
            if (champion.id != championId) return@OnLoadedListener
            if (adapter.error == -1) {
                val result = adapter.data.data
                data = result
                state.postSuccess(rows(result))
            } else {
                state.postError(WebsiteAdapterException(adapter.error))
            }
        })
        loader.start(force)
    }

    private fun rows(data: DravoNiaServerData): List<ListItem> {
        if (data.matches.isEmpty()) return listOf(EmptyRow)
        val rows = ArrayList<ListItem>()
        for (match in data.matches.take(shown)) {
            val puuid = match.getMyParticipant()?.puuid
            val solo = data.leagueData.find { it.puuid == puuid }?.leagueInfo
                ?.find { it.queueType == QueueType.RANKED_SOLO_5X5 }
            val ranked = solo?.let { PlayerRankedInfo(it.tier, it.tier?.toShortName() + (it.rankNumber ?: ""), it.leaguePoints) }
            val title = SpannableStringBuilder()
            match.getMyParticipant()?.gameName?.let {
                title.append(it, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (ranked != null) title.append("  ").append(ranked.rankNameShort).append(" ").append(ranked.lp.toString()).append(" LP")
            // "14.3.557.1234" is patch 14.3
            val patch = match.gameVersion?.split('.')?.take(2)?.joinToString(".")
            rows.add(OneTrickMatchItem(puuid, match, ranked, title, patch))
        }
        if (data.matches.size > shown) rows.add(ButtonRow())
        return rows
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
