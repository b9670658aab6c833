/*
 * Shows champion bans by popularity in a RecyclerView with a loading view on top. onCreate builds
 * the stats source and list adapter, onCreateView binds the views, and onViewCreated wires the
 * list, schedules the first BansPopularityLoader and subscribes to the stats source. Load and
 * reload events from that source post further loaders to the UI thread. refresh starts a
 * WebsiteAdapterLoader unless one is still running, and onPause cancels it.
 */
package com.dormetec.fenteria.bans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bans.items.BansPopularityAction
import app.bans.items.BansPopularityLoader
import app.champions.ChampionRepository
import app.functions.OneArgFunction
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.OnReloadingListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.LoadingView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BansByPopularityBinding
import download.ApiClient
import javax.inject.Inject
import services.AppServices
import app.ui3.DensityUtils
import app.ui4.SpacingItemDecoration

@AndroidEntryPoint
class BansByPopularityFragment : Hilt_BansByPopularityFragment<BansByPopularityBinding>(), OnLoadedListener, OnReloadingListener {
    /**
     * Created in onCreate; refresh hands it to each new WebsiteAdapterLoader, and its load and
     * reload events reach onLoaded and onReloading.
     */
    lateinit var webAdapter: ChampionGgStatsAdapter

    lateinit var adapter: PopularityBansAdapter

    @Inject
    lateinit var championLibrary: ChampionRepository

    /**
     * Null until the first refresh that starts a load; kept so a running load is not restarted and
     * so onPause can cancel it.
     */
    private var websiteLoader: WebsiteAdapterLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webAdapter = ChampionGgStatsAdapter()
        // Fails with a RuntimeException when the fragment has no context yet.
        val ctx = context ?: throw RuntimeException("Context is null in onCreate")
        adapter = PopularityBansAdapter(championLibrary, BansPopularityAction(this, 0))
        LayoutInflater.from(ctx)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated unattached; the container adds the returned root itself.
        val view = inflater.inflate(R.layout.bans_by_popularity, container, false)

        // Id of the view being looked up, reported if it is missing
        var id = R.id.loadingView
        val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.loadingView)
        if (loadingView != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            if (recyclerView != null) {
                // The binding is stored before returning, and the later lifecycle methods read it
                // through requireBinding.
                setBinding(BansByPopularityBinding(view as FrameLayout, recyclerView, loadingView))

                return requireBinding().root
            }
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // The adapter is created in onCreate and outlives the view, so it is detached from the
        // RecyclerView before the view is torn down.
        requireBinding().recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    /**
     * A reloading event posts loader code 2 to the UI thread, and a loaded event posts code 1.
     */
    override fun onReloading(adapter: WebsiteAdapter) {
        postToUiThread(BansPopularityLoader(this, 2))
    }

    override fun onLoaded(adapter: WebsiteAdapter) {
        postToUiThread(BansPopularityLoader(this, 1))
    }

    override fun onPause() {
        super.onPause()

        // Only cancels; websiteLoader keeps its reference, and the next refresh checks isRunning
        // before replacing it.
        websiteLoader?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingBinding = requireBinding()
        // A refresh click runs a BansPopularityAction with code 1, passing the click argument
        // through.
        loadingBinding.loadingView.setOnRefreshClickListener(object : OneArgFunction {
            override fun apply2(arg: Any?): Any? = BansPopularityAction(this@BansByPopularityFragment, 1)(arg)
        })
        requireBinding().loadingView.showLoading()

        val layoutBinding = requireBinding()
        // Vertical, and the list is not reversed.
        layoutBinding.recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))

        val decorationBinding = requireBinding()
        // 2 dp in pixels, truncated by toInt; at a density of 2.625 this is 5.25 px, which becomes
        // 5.
        val dpToPx = DensityUtils.dpToPx(2f).toInt()
        decorationBinding.recyclerView.addItemDecoration(SpacingItemDecoration(dpToPx, true))

        val adapterBinding = requireBinding()
        adapterBinding.recyclerView.setAdapter(this.adapter)

        // The first loader, code 0, waits until AppServices is ready; the fragment then subscribes
        // to webAdapter for later events.
        AppServices.getInstance().runWhenReady(false, BansPopularityLoader(this, 0))
        webAdapter.addOnLoadedListener(this)
        webAdapter.addOnReloadingListener(this)
    }

    fun refresh(force: Boolean) {
        // With force false and data already loaded, nothing happens; force true reloads even
        // loaded data.
        if (force || !this.webAdapter.isLoaded) {
            websiteLoader?.let {
                // A load that is still running is left to finish
                if (it.isRunning) {
                    return
                }
                // A finished loader is cancelled before it is replaced.
                it.cancel()
            }

            val websiteAdapterLoader = WebsiteAdapterLoader()
            websiteAdapterLoader.start(
                webAdapter,
                ApiClient.instance,
                "__CHAMPION_GG_STATS__"
            )
            // Loading begins only after start has given the loader the adapter, client and key;
            // the loader is then kept for later refresh and onPause calls.
            websiteAdapterLoader.load(force)
            websiteLoader = websiteAdapterLoader
        }
    }
}
