/*
 * Shows recommended bans in a RecyclerView with swipe-to-refresh and a loading view. onCreateView
 * binds the three required views. onViewCreated wires the adapter and listeners, subscribes to the
 * BestBansAdapter's loaded and reloading events, and starts the library load. loadBans runs a
 * BanFetchTask on a new thread, and onDestroy uses the stored thread and the cancelled flag to
 * stop it. Loaded and reloading events are posted to the UI thread as RecommendedBansLoader tasks.
 */
package com.dormetec.fenteria.bans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bans.items.BanFetchTask
import app.bans.items.RecommendedBansLoader
import app.champions.ChampionRepository
import app.fenteria.observers.TabConfigurator
import com.dormetec.fenteria.scrape.BestBansAdapter
import app.support.ViewFinder
import app.functions.OneArgFunction
import app.ui.binding.RecommendedBansBinding
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.OnReloadingListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.view.LoadingView
import java.text.NumberFormat
import javax.inject.Inject
import com.dormetec.fenteria.R

class RecommendedBansFragment : Hilt_RecommendedBansFragment<RecommendedBansBinding>(), OnLoadedListener, OnReloadingListener {

    lateinit var webAdapter: BestBansAdapter
    lateinit var adapter: RecommendedBansAdapter
    /**
     * Holds only the most recent thread started by loadBans.
     */
    var loadingThread: Thread? = null
    /**
     * Set true in onDestroy and reset by each loadBans call.
     */
    var cancelled = false
    /**
     * Keeps the reloading listener to one registration per fragment instance, even when the view
     * is recreated.
     */
    private var listenersAdded = false
    val percentFormat: NumberFormat = NumberFormat.getPercentInstance()

    @Inject
    lateinit var championLibrary: ChampionRepository

    @Inject
    lateinit var libraryManager: LibraryManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webAdapter = BestBansAdapter()
        LayoutInflater.from(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.recommended_bans, container, false)
        // the id of the first required view that is missing from the layout
        var missingId = R.id.bans_loading_view
        val loadingView = ViewFinder.findChildViewById<LoadingView>(rootView, R.id.bans_loading_view)
        if (loadingView != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewFinder.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
            if (recyclerView != null) {
                missingId = R.id.bans_swipe_refresh
                val swipeRefresh = ViewFinder.findChildViewById<SwipeRefreshLayout>(rootView, R.id.bans_swipe_refresh)
                if (swipeRefresh != null) {
                    // Stores the binding so requireBinding works for the rest of the view's life.
                    setBinding(RecommendedBansBinding(rootView as FrameLayout, loadingView, recyclerView, swipeRefresh))
                    return requireBinding().root
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is destroyed drops the RecyclerView's reference to
        // it.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onReloading(adapter: WebsiteAdapter) {
        // Events may arrive after the view is gone; with no view there is nothing to update, so
        // the event is dropped.
        if (view == null) return
        // Each call site passes its own second argument to RecommendedBansLoader: 0 for the
        // library load, 1 for reloading, 2 for loaded.
        postToUiThread(RecommendedBansLoader(this, 1))
    }

    override fun onLoaded(adapter: WebsiteAdapter) {
        if (view == null) return
        postToUiThread(RecommendedBansLoader(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is set first; a running fetch thread is then interrupted, while a finished or
        // never-started one is left alone.
        cancelled = true
        if (loadingThread != null) {
            if (loadingThread!!.isAlive) {
                loadingThread!!.interrupt()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context == null) throw RuntimeException("Context null in onViewCreated")
        percentFormat.maximumFractionDigits = 2
        adapter = RecommendedBansAdapter(this)
        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext())
        requireBinding().recyclerView.layoutManager = layoutManager
        requireBinding().swipeRefresh.setOnRefreshListener(
            TabConfigurator(
                this,
                12
            )
        )
        // Tapping refresh on the loading view calls loadBans(true), which skips the isLoaded
        // check.
        requireBinding().loadingView.setOnRefreshClickListener(object : OneArgFunction {
            override fun apply2(arg: Any?): Any? = loadBans(true)
        })
        requireBinding().loadingView.showLoading()
        webAdapter.addOnLoadedListener(this)
        if (!listenersAdded) {
            webAdapter.addOnReloadingListener(this)
            listenersAdded = true
        }
        // Starts the library load with a RecommendedBansLoader as its callback.
        libraryManager.loadAllIfNeeded(false, RecommendedBansLoader(this, 0))
    }

    fun loadBans(forced: Boolean) {
        // unless forced, skip loading when the web adapter is already loaded
        if (!forced && webAdapter.isLoaded) {
            return
        }

        // Clears any earlier cancellation before the new thread starts.
        cancelled = false

        // Each call starts a new thread without interrupting one still running, and loadingThread
        // then refers only to the newest.
        val thread = Thread(BanFetchTask(this, forced, 0))
        thread.start()
        loadingThread = thread
    }
}
