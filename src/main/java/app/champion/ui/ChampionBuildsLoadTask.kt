package app.champion.ui

import app.functions.ZeroArgFunction
import app.scrape.cgg.ServerCggAdapter
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.scrape.MatchupsAdapter
import com.dormetec.fenteria.scrape.MobafireAdapter
import com.dormetec.fenteria.scrape.OtherBuildsAdapter
import com.dormetec.fenteria.scrape.ProbuildsAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queues every build source for one champion on a single WebsiteAdapterLoader and then hands that
 * loader to the fragment.
 */
class ChampionBuildsLoadTask(val fragment:ChampionTabbedFragment, val isRefreshing:Boolean, val isSilent:Boolean, val isFirstLoad:Boolean) : ZeroArgFunction {
    override fun get2(): Any {
        var errorIsVisible = true
        val championDb = fragment.championLibrary
        fragment.championBuilds = championDb.getChampionById(fragment.championId)
        // post the task to the UI thread while the fragment is attached
        val titleTask = ChampionTabsRefresher(fragment, 0)
        // requireActivity() throws when the fragment is detached, so this check must come first.
        if (fragment.isAdded) {
            fragment.requireActivity().runOnUiThread(titleTask)
        }

        // This throws IllegalArgumentException if no champion matches the id, after the title task
        // is already posted.
        val champion = requireNotNull(fragment.championBuilds)

        val championName = champion.id
        val loader = WebsiteAdapterLoader()

        val serverAdapter = ServerCggAdapter(fragment.championId, true)
        // The cgg source is always loaded. Each cache key is champion.key plus a per-source
        // suffix, so every source keeps its own cache.
        loader.load(serverAdapter, java.lang.String.format(Locale.US, ApiClient.cggUrl, championName), champion.key + "_cgg_gv2_moshi_")

        // The other sources are loaded only when fragmentOrder holds their tab number.
        if (fragment.fragmentOrder.contains(3)) {
            val probuildsAdapter = ProbuildsAdapter()
            loader.load(probuildsAdapter, java.lang.String.format(Locale.US, ApiClient.probuildsUrl, championName), champion.key + "_probuilds_gv2")
        }

        if (fragment.fragmentOrder.contains(4)) {
            val mobafireAdapter = MobafireAdapter()
            loader.load(mobafireAdapter, java.lang.String.format(Locale.US, ApiClient.mobafireUrl, championName), champion.key + "_mobafire_g")
        }

        if (fragment.fragmentOrder.contains(8)) {
            val otherAdapter = OtherBuildsAdapter()
            loader.load(otherAdapter, java.lang.String.format(Locale.US, ApiClient.otherBuildsUrl, championName), champion.key + "_other_builds")
        }

        if (fragment.fragmentOrder.contains(6)) {
            val matchupAdapters = MatchupsAdapter()
            loader.load(matchupAdapters, java.lang.String.format(Locale.US, ApiClient.matchupsUrl, championName), champion.key + "_matchups");
        }

        // without a network connection, errors are only shown on a refresh
        if (!fragment.isNetworkAvailable() && !isRefreshing) {
            errorIsVisible = false
        }

        val noInternetVisible = AtomicBoolean(false)
        val listener = WebsiteLoadedListener(fragment, errorIsVisible, isFirstLoad, noInternetVisible)
        // The listener is added before start() so that it gets this load's results.
        // The listener sets the view model's states, which LiveData takes on the main thread only.
        loader.setNotifyOnUiThread(true)
        loader.addOnLoadedListener(listener)
        // The listener fills the page's view model and views, so it runs on the main thread.
        loader.setNotifyOnUiThread(true)
        loader.start(isSilent, errorIsVisible)
        fragment.websiteLoader = loader
        return Unit
    }

}
