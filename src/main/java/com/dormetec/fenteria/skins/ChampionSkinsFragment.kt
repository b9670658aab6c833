/*
 * Shows a champion's skins in a RecyclerView and downloads the skin held in selectedSkin. onCreate
 * restores the selection and builds the adapter, and onCreateView binds the layout by hand.
 * onViewCreated clears icons cached by the item and summoner libraries, then starts a coroutine
 * that looks up the champion off the main thread, runs a ChampionActionTask on the IO dispatcher,
 * and either fills the adapter or shows an error. Download progress comes through the view model's
 * championActionTask LiveData and is drawn on the loading view. downloadSelectedSkin reads
 * championInfo, which is set only after the load has found the champion.
 */
package com.dormetec.fenteria.skins

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import app.champion.ChampionActionTask
import app.platform.HostContext
import bundles.bundleToString
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion.ChampionNotFoundException
import com.dormetec.fenteria.library.champions.ChampionInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import com.google.firebase.analytics.FirebaseAnalytics
import compat.BundleUtils
import core.getLibraryManager
import app.ui.binding.RecyclerLoadingBinding
import app.ui4.SpacingItemDecoration
import app.index.BinaryIndex
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import offline.OfflineStorage
import reporting.ErrorReporter
import app.champion.ChampionSkinsFragmentArgs
import app.champion.ChampionSkinsViewModel
import app.champion.SkinAdapter
import app.build.StaticDataLoader
import toolbar.setupToolbar

/**
 * Bundle key under which selectedSkin survives recreation; onSaveInstanceState writes it and
 * onCreate reads it back.
 */
private const val STATE_SELECTED_SKIN = "sis_selected_skin"

/**
 * Lists the skins of a champion and downloads the selected one.
 */
class ChampionSkinsFragment : Hilt_ChampionSkinsFragment<RecyclerLoadingBinding>() {
    lateinit var libraryHelper: StaticDataLoader
    /**
     * Copied from the navigation args in onViewCreated and stays 0 until then; it is used both for
     * the lookup and for the download file name.
     */
    private var championId: Int = 0
    lateinit var skinAdapter: SkinAdapter
    /**
     * Assigned only when the lookup returns a champion, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var championInfo: ChampionInfo2
    /**
     * Null means no skin is chosen, and downloadSelectedSkin then returns without doing anything.
     */
    var selectedSkin: ChampionInfo.Skin? = null
    lateinit var skinCostManager: BinaryIndex
    /**
     * The !! throws NullPointerException while the fragment is constructed if
     * OfflineStorage.instance is null.
     */
    val offlineStorage = OfflineStorage.instance!!
    /**
     * Kept so that onDestroyView can cancel the load coroutine.
     */
    private var loadJob: Job? = null
    /**
     * Registered as a property so it exists before the fragment starts, as
     * registerForActivityResult requires; the callback ignores the result.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    private val viewModel: ChampionSkinsViewModel by viewModels()
    private val navArgs: ChampionSkinsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            selectedSkin = BundleUtils.getParcelableCompat(savedInstanceState, STATE_SELECTED_SKIN, ChampionInfo.Skin::class.java)
        }
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        skinAdapter = SkinAdapter(this, activity as MainActivity)
    }

    /**
     * Each required child is looked up in turn, and missingViewId tracks the one being checked, so
     * the exception names the first absent view. For example, if loadingView is found but
     * recyclerView is not, the message names R.id.recyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(R.layout.recycler_loading, container, false)
        var missingViewId = R.id.loadingView
        val loadingView = ViewBindings.findChildViewById<LoadingView>(rootView, R.id.loadingView)
        if (loadingView != null) {
            missingViewId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)
            if (recyclerView != null) {
                // Casting rootView to FrameLayout assumes the layout's root is a FrameLayout.
                setBinding(RecyclerLoadingBinding(rootView as FrameLayout, recyclerView, loadingView))
                return binding.rootView
            }
        }
        val missingId = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException(("Missing required view with ID: ").plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job runs in the fragment's lifecycleScope, which outlives the view, so it is
        // cancelled here before it can touch a destroyed binding.
        loadJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (selectedSkin != null) {
            outState.putParcelable(STATE_SELECTED_SKIN, selectedSkin)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity: MainActivity = activity as MainActivity
        val ctx: Context = mainActivity
        setupToolbar(this, getString(R.string.libraryDownloading), displayUpButton = true)
        val downloadApi = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
        val lm = getLibraryManager()
        // Release the icons cached by the loaded item and summoner libraries
        lm.itemLibrary.let { items ->
            if (items.loaded) {
                // Only libraries that report loaded or initialized are walked; the others have no
                // cached icons to clear.
                for (item in items.getAllItems()) {
                    item.icon = null
                }
            }
        }
        lm.summonerLibrary.let { sums ->
            if (sums.initialized) {
                sums.sums.forEach {
                    it.setDrawable(null)
                }
            }
        }
        skinCostManager = BinaryIndex(ctx)
        // The spinner stays visible until the coroutine shows either the list or a message.
        binding.loadingView.showLoading()
        championId = navArgs.championId
        binding.recyclerView.layoutManager = LinearLayoutManager(ctx)

        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.adapter = skinAdapter

        // The true flag is passed to SpacingItemDecoration together with the grid_padding size in
        // pixels.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(requireContext().resources.getDimensionPixelSize(R.dimen.grid_padding), true))

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val libraryManager = getLibraryManager()
        val applicationContext = ctx.applicationContext
        // Later steps depend on the order here: lookup, then the action task, then the UI update.
        loadJob = lifecycleScope.launch {
            try {
                // Building the disk cache and looking up the champion both run on Default, keeping
                // the work off the main thread; the lookup may return null.
                val champion: ChampionInfo2? = withContext(Dispatchers.Default) {
                    if (!libraryManager.isInitialized()) {
                        libraryManager.createDiskCache()
                    }
                    libraryManager.championLibrary.getChampionById(championId)
                }
                champion?.let {
                    championInfo = it
                }
                // Interruptible background work for the loaded champion
                runInterruptible(Dispatchers.IO, ChampionActionTask(champion, this@ChampionSkinsFragment, applicationContext, 0))
                // Results are applied to views only on the main thread.
                withContext(Dispatchers.Main) {
                    if (champion == null) {
                        binding.loadingView.showMessage(R.string.errChampionNotFound)
                        // The arguments are attached to the report so an unknown id can be traced;
                        // a null string becomes empty.
                        ErrorReporter.getInstance().setCustomKey("args", bundleToString(arguments) ?: "")
                        ErrorReporter.getInstance().recordException(
                            ChampionNotFoundException("Could not find champion with id: $championId"))
                    } else if (libraryManager.isInitialized()) {
                        // The skins are loaded: the loading view gives way to the list.
                        binding.loadingView.hide()
                        // The whole list is replaced, so a full notifyDataSetChanged is used
                        // rather than per-item notifications.
                        with(skinAdapter) {
                            items.clear()
                            for (skin in champion.skins) {
                                items.add(skin)
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
            } catch (e: Exception) {
                // Cancellation from onDestroyView is rethrown so it ends the coroutine instead of
                // being reported as a load failure.
                if (e is CancellationException) throw e
                Log.e("ChampionSkinsFragment", "", e)
                ErrorReporter.getInstance().recordException(e)
                // Any other failure in lookup, task or UI update ends on this generic message.
                binding.loadingView.showMessage(R.string.errLoadFailed)
            }
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched afterwards.
        viewModel.championActionTask.observe(viewLifecycleOwner) {
            // Each event replaces both the loading view's message and its drawable.
            when(it) {
                is ChampionActionTask.DOWNLOAD_EVENT_FINISHED -> {
                    ctx?.apply {
                        binding.loadingView.showMessage(R.string.Download)
                        binding.loadingView.setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_archive_download)!!)
                    }
                }
                is ChampionActionTask.DOWNLOAD_EVENT_STARTED -> {
                    ctx?.apply {
                        binding.loadingView.showMessage(R.string.Downloading)
                        binding.loadingView.setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_gray)!!)
                    }
                }
                is ChampionActionTask.DOWNLOAD_EVENT_FAILED -> {
                    binding.loadingView.showMessage(R.string.errLoadFailed)
                    ctx?.apply {
                        binding.loadingView.setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_warning_draw_gray)!!)
                    }
                }
                is ChampionActionTask.DOWNLOAD_EVENT_CANCELED -> {
                    ctx?.apply {
                        binding.loadingView.showMessage(R.string.pref_reset_library_desc)
                        binding.loadingView.setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_canceled_gray)!!)
                    }
                }
                is ChampionActionTask.IMAGE_LOAD_ERROR -> {
                    binding.loadingView.showMessage(R.string.Error)
                    ctx?.apply {
                        binding.loadingView.setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_info_outline_gray)!!)
                    }
                }
            }
        }
    }

    /**
     * Returns quietly when no skin is selected, the skin has no URL, or the fragment is detached.
     * The file name joins champion and skin ids; for example, champion 266 with skin id 3 gives
     * "266_skin_3". The job kept in viewModel.job is cancelled before the new download's job
     * replaces it.
     */
    fun downloadSelectedSkin() {
        val skin = selectedSkin ?: return
        val skinUrl = skin.url ?: return
        val fileName = championId.toString() + "_skin_" + skin.id
        val ctx = context ?: return
        // Reading championInfo throws if the load has not yet found the champion.
        val info = championInfo
        val file = offlineStorage.fileFor(fileName)
        viewModel.job?.cancel()
        // The cast to HostContext throws ClassCastException if the context does not implement it.
        viewModel.job = viewModel.downloadSkin(
            ctx as HostContext,
            skin.name,
            info.name,
            skinUrl,
            file
        )
    }
}
