/*
 * Shows one champion's details as a vertical list, optionally paired with a build. onViewCreated
 * loads the static libraries and then asks ChampionInfoViewModel to prepare the champion named in
 * the arguments. When infoData delivers the champion and an optional calculator, setupRecycler
 * builds the adapter and attaches it. The adapter is stored in a field, and onItemsChanged, the
 * build editor callback, reads it to feed edited items back in. It does nothing until
 * setupRecycler has run.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.build.BuildCalculator
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildEditorDialogFragment
import app.ui.binding.ChampionInfoBinding2
import app.ui4.SpacingItemDecoration
import app.encyclopedia.ui.ChampionInfoCallbacks
import app.items.ItemDatabase
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import services.AppServices
import app.bans.items.BanFetchTask
import app.ui3.DensityUtils
import app.platform.HostContext

class ChampionInfoFragment : Hilt_ChampionInfoFragment<ChampionInfoBinding2>(), BuildEditorDialogFragment.BuildEditorListener {

    private val viewModel: ChampionInfoViewModel by viewModels()

    lateinit var library: ChampionRepository
    @Inject
    lateinit var itemLibrary: ItemDatabase
    var adapter: ChampionInfoHost? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's return value is ignored; setBinding stores the binding so
        // requireBinding works in the later callbacks.
        super.onCreateView(inflater, container, savedInstanceState)
        // 获取 ViewBinding
        val binding = ChampionInfoBinding2.inflate(inflater, container, false)
        setBinding(binding)
        
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // library is assigned here rather than injected, so it must not be read before
        // onViewCreated.
        val libraryHelper = AppServices.libraryManager()
        library = libraryHelper.championLibrary
        libraryHelper.loadAllIfNeeded(false) {
            // The load callback can arrive after the fragment is detached, and requireContext
            // would throw then. This guard skips that case.
            if (isAdded && libraryHelper.isInitialized()) {
                // ARG_CHAMPION_KEY must be present and must name a champion the repository holds.
                // ARG_BUILD may be absent, which passes null.
                viewModel.completeChampionInfo(requireContext(), library.getChampion(arguments?.getInt(ARG_CHAMPION_KEY)!!)!!, arguments?.getParcelable<BuildConcentrate>(ARG_BUILD))
            }
        }

        viewModel.infoData.observe(viewLifecycleOwner) {
            // The value is read from the holder rather than from the callback argument, and
            // nothing is rebuilt while it is null.
            val data = viewModel.infoData.data ?: return@observe
            setupRecycler(data.first, savedInstanceState, data.second)
        }
    }

    fun setupRecycler(
            championInfo: ChampionInfo2,
            savedInstanceState: Bundle?,
            calculator: BuildCalculator?
    ) {
        val context = context ?: return
        // A calculator from the view model carries the analysed build. Without one, a fresh
        // calculator is created for the bare champion.
        val rs = calculator ?: BuildCalculator(itemLibrary)
        rs.champion = championInfo
        // Stats are recalculated after the champion is set so that they reflect this champion.
        rs.recalculateStats()

        // The DPS simulation is shown only when no build calculator was supplied.
        val showDpsSimulation = calculator == null

        val activity = requireActivity()
        val callbacks = ChampionInfoCallbacks(championInfo, this@ChampionInfoFragment, HostContext(activity, this@ChampionInfoFragment))
        val adapter = ChampionInfoHost(activity, championInfo, showDpsSimulation, itemLibrary, rs, true, true, true, callbacks)
        this.adapter = adapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireBinding().recyclerView.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(adapter)
            val px = context.resources.getDimensionPixelSize(R.dimen.spacing)
            addItemDecoration(SpacingItemDecoration(px, false))
        }

        val args = requireArguments()
        // The highlight runs only on first creation, not when the state is restored, and only if
        // the caller set this flag.
        if (savedInstanceState == null && args.getBoolean("arg_highlight_ornn_passive")) {

            lifecycleScope.launch {
                if (!isAdded) return@launch

                // Scroll to the skill, highlight it for a moment, then clear the highlight
                val skillIndex = adapter.findSkillIndex()
                val duration = 3000L
                // This scrolls the skill row to the top with a 32dp offset converted to pixels.
                layoutManager.scrollToPositionWithOffset(skillIndex, DensityUtils.dpToPx(32f).toInt())

                adapter.highlightPassive = true
                // The Unit payload lets RecyclerView rebind this row partially rather than fully.
                adapter.notifyItemChanged(adapter.findSkillIndex(), Unit)
                // lifecycleScope is cancelled when the fragment is destroyed, so the highlight may
                // stay set if destruction happens during the 3000 ms wait.
                delay(duration)
                adapter.highlightPassive = false
                adapter.notifyItemChanged(adapter.findSkillIndex(), Unit)
            }
        }
    }

    /**
     * The adapter's runeState is rebuilt from the new list. Ids missing from itemLibrary are
     * dropped by mapNotNull.
     */
    override fun onItemsChanged(buildItems: List<Int>) {
        val adapter = adapter ?: return

        val rs = adapter.runeState.apply {
            rebuild()
        }

        rs.addGroup(buildItems.mapNotNull { itemLibrary.getItem(it) })
        rs.refresh()
        adapter.runeState = rs
        // A BanFetchTask is created and posted once, the first time items change. Later calls
        // reuse the stored listener.
        if (adapter.listener == null) {
            val task = BanFetchTask(adapter, true, 1)
            adapter.handler.post(task)
            adapter.listener = task
        }
    }

    companion object {
        /** The champion's id (Int). */
        const val ARG_CHAMPION_KEY = "arg_id"
        /** The build to show the champion with (BuildConcentrate), or none. */
        const val ARG_BUILD = "arg_bc"
    }
}
