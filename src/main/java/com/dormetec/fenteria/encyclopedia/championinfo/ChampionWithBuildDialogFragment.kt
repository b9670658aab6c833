/*
 * Shows a champion's info, with an optional build, in a dialog that fills the screen, and updates
 * it when build items change. Once the view exists, the shared libraries load. The view model then
 * completes the champion info from the argument id and the optional build. The observed result
 * builds a ChampionInfoHost, which is stored in host and also serves as the recycler adapter. Item
 * edits from the build editor arrive through onItemsChanged, which updates the host's rune state
 * and does nothing until host exists.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.build.BuildCalculator
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildEditorDialogFragment
import app.ui.binding.ListLoadingBinding
import app.encyclopedia.ui.ChampionActionHandler
import app.encyclopedia.ui.HiltBuildDialogFragment
import app.ui4.SpacingItemDecoration
import app.items.ItemDatabase
import javax.inject.Inject
import kotlinx.coroutines.delay
import services.AppServices
import app.bans.items.BanFetchTask
import app.ui3.DensityUtils
import app.platform.HostContext

class ChampionWithBuildDialogFragment : HiltBuildDialogFragment<ListLoadingBinding>(),
    BuildEditorDialogFragment.BuildEditorListener {
    /**
     * Injected; resolves item ids in onItemsChanged and backs a fresh BuildCalculator when no
     * build is passed.
     */
    @Inject lateinit var itemLibrary: ItemDatabase
    /**
     * Not injected: onViewCreated sets it from AppServices before the load callback that reads it
     * in onCreateInternal.
     */
    lateinit var championRepository: ChampionRepository

    /**
     * Created in setupChampionInfo and doubles as the recycler adapter; it stays null until the
     * champion info arrives, so onItemsChanged ignores earlier calls.
     */
    var host: ChampionInfoHost? = null

    private val viewModel: ChampionInfoViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.list_loading, container, false)
        // Bind the child views by hand and report the first one that is missing.
        var missingId = R.id.build_progress
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.build_progress)
        if (progressBar != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            if (recyclerView != null) {
                val binding = ListLoadingBinding(view as RelativeLayout, progressBar, recyclerView)
                setBinding(binding)
                return binding.rootView
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onItemsChanged(buildItems: List<Int>) {
        val champHost = host ?: return
        val state = champHost.runeState
        state.rebuild()
        // Ids for which getItem returns null are dropped, so ids [a, b, c] with c unresolved give
        // a group of two items.
        val items = buildItems.mapNotNull { itemLibrary.getItem(it) }
        state.addGroup(items)
        state.refresh()
        champHost.runeState = state
        // A BanFetchTask is posted only while the host has no listener; storing it as listener
        // stops later item changes from posting another until listener is cleared.
        if (champHost.listener == null) {
            val banFetchTask = BanFetchTask(champHost, true, 1)
            champHost.handler.post(banFetchTask)
            champHost.listener = banFetchTask
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleWithBorder)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Sized after super.onStart, once the dialog exists, so the window fills the screen both
        // ways.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val libraryManager = AppServices.get()
        championRepository = libraryManager.championLibrary

        // Looking up the champion needs the libraries loaded, so onCreateInternal waits for this
        // callback.
        libraryManager.loadAllIfNeeded(false) {
            onCreateInternal(savedInstanceState)
        }

        // Each emission rebuilds the host and adapter from the pair of champion and optional build
        // calculator; null data is ignored.
        viewModel.infoData.observe(viewLifecycleOwner) {
            val info = viewModel.infoData.data
            if (info != null) {
                setupChampionInfo(info.first, savedInstanceState, info.second)
            }
        }
    }

    private fun onCreateInternal(savedInstanceState: Bundle?) {
        // The load callback may run after the fragment is no longer added, when requireContext
        // would throw.
        if (!isAdded) return
        val championId = requireArguments().getInt(ARG_CHAMPION_ID)
        // getChampion must find the id or the !! throws; an absent build argument gives null.
        viewModel.completeChampionInfo(requireContext(), championRepository.getChampion(championId)!!,
            requireArguments().getParcelable(ARG_BUILD))
    }

    fun setupChampionInfo(champion: ChampionInfo2, savedInstanceState: Bundle?, buildCalculator: BuildCalculator?) {
        val ctx: Context = context ?: return
        val library = itemLibrary
        // With no build passed, a fresh calculator on itemLibrary is used, and isStandalone marks
        // the host accordingly.
        val buildCalc = buildCalculator ?: BuildCalculator(itemLibrary)
        buildCalc.champion = champion
        buildCalc.recalculateStats()

        val isStandalone = buildCalculator == null
        val hctx = ctx
        host = ChampionInfoHost(
            hctx,
            champion,
            isStandalone,
            library,
            buildCalc,
            false,
            true,
            false,
            ChampionActionHandler(champion, this, HostContext(hctx, this))
        )
        val adapter = host!!

        val layoutManager = LinearLayoutManager(ctx)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(
            ctx.resources.getDimensionPixelSize(R.dimen.grid_spacing), false))

        // Runs only on first creation, not after state restore, and only when the highlight flag
        // argument is set.
        if (savedInstanceState == null && requireArguments().getBoolean("arg_highlight_ornn_passive")) {
            // Waits until the fragment is started, scrolls the skill row to 32 dp below the top,
            // highlights the passive for 3000 ms, then clears it; the index is looked up again
            // before each notify.
            lifecycleScope.launchWhenStarted {
                val index = adapter.findSkillIndex()
                layoutManager.scrollToPositionWithOffset(index, DensityUtils.dpToPx(32f).toInt())
                adapter.highlightPassive = true
                adapter.notifyItemChanged(adapter.findSkillIndex(), Unit)
                delay(3000)
                adapter.highlightPassive = false
                adapter.notifyItemChanged(adapter.findSkillIndex(), Unit)
            }
        }
    }

    companion object {
        private const val ARG_CHAMPION_ID = "arg_id"
        private const val ARG_BUILD = "arg_bc"
    }
}
