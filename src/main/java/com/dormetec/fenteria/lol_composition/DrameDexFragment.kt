/*
 * Shows the composition screen. When the view is created, it hides the content and champion-list
 * panels, pulses the placeholder rows, starts champion data loading once app services are ready,
 * and observes the view model's result flow. Composition rows are inflated on demand into
 * compositionLayout and tracked in layoutControllers, which is emptied when the view is destroyed.
 * populateComposition turns a MatchComposition's two id lists into role-to-champion maps and posts
 * them to the view model's compositionState. When the composition is not enabled, it first
 * searches for an id ordering that fits the roles.
 */
package com.dormetec.fenteria.lol_composition

import app.build.ui.DrameDexArgs
import viewutils.DimensionUtils
import app.ui3.VisibilityHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.CompositionBinding
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.mainactivity.MainActivity
import app.composition.CompositionLayoutController
import app.composition.RoleChampionAdapter
import app.composition.RoleIndex
import app.champions.ChampionRepository
import services.AppServices
import base.BackPressHandler
import toolbar.setupActionBar
import app.fenteria.observers.ViewStateObserver
import com.dormetec.fenteria.lol_composition.CompositionMenuHandler
import app.champion.SearchTextWatcher
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.launch

class DrameDexFragment : Hilt_DrameDexFragment<CompositionBinding>(), BackPressHandler {
    lateinit var contentController: VisibilityHelper
    lateinit var championRvController: VisibilityHelper
    lateinit var inflater: LayoutInflater
    var dataSource: RoleChampionAdapter? = null
    @Inject
    lateinit var championLibrary: ChampionRepository
    var roleIndex: RoleIndex? = null
    var menu: Menu? = null
    var contentShown = false
    var animationStopped = false
    /**
     * Set from the navigation arguments only on a fresh creation; after recreation from saved
     * state it stays null.
     */
    var initialComposition: MatchComposition? = null
    /**
     * Handed to the search text watcher along with this fragment.
     */
    val callback = SearchTextWatcher(this, 5)
    private val navArgs: DrameDexArgs by navArgs()
    private val viewModelLazy = viewModels<DrameDexViewModel>()
    val layoutControllers = ArrayList<CompositionLayoutController>()
    var role: Role = Role.NONE
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            initialComposition = navArgs.composition
        }
    }
    
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set here, because onViewCreated and the row helpers all read it
        // through requireBinding.
        setBinding(CompositionBinding.inflate(inflater, container, false))
        return requireBinding().getRoot()
    }
    
    override fun onDestroyView() {
        // The controllers wrap views of the destroyed hierarchy; if they were kept, getOrCreateRow
        // would return stale rows and never inflate new ones into the new layout.
        layoutControllers.clear()
        super.onDestroyView()
    }
    
    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press; while the champion list is hidden, false leaves
        // the press to the default handling.
        if (championRvController.isVisible()) {
            closeComposition()
            return true
        }
        return false
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context: Context = requireContext()
        inflater = LayoutInflater.from(context)
        setupActionBar(getString(R.string.copy_and_share), false)
        contentController = VisibilityHelper(requireBinding().contentLayout)
        championRvController = VisibilityHelper(requireBinding().championListLayout)
        contentController.hide(false)
        championRvController.hide(false)
        startPulseAnimation(requireBinding().animatedLayout)
        // Loading waits until AppServices is ready and then runs in lifecycleScope, so it is
        // cancelled with the fragment.
        AppServices.getInstance().runWhenReady(false) {
            lifecycleScope.launch {
                loadChampionWebsites(this@DrameDexFragment)
            }
        }
        // Guarantees that at least the first row exists before any composition is shown.
        getOrCreateRow(0)
        var viewModel = getViewModel()
        viewModel.resultFlow.observe(viewLifecycleOwner, ViewStateObserver(this, context, 8))
        bindToolbarLifecycle(CompositionMenuHandler(this, 2))
    }
    
    private fun startPulseAnimation(layout: LinearLayout) {
        // Each pass reschedules itself, so these checks are the only way the pulsing loop ends.
        if (!isAdded) {
            return
        }
        if (animationStopped) {
            return
        }
        val cpx = layout.getChildCount()
        var i = 0
        while (i < cpx) {
            // Each child fades over 2 s, either to full opacity or to a random alpha in [0.25,
            // 0.75); for example, nextFloat 0.6 gives 0.6 * 0.5 + 0.25 = 0.55.
            if (Random.nextBoolean()) {
                layout.getChildAt(i).animate().setDuration(2000).alpha(
                    Random.nextFloat() * 0.5f + 0.25f)
            } else {
                layout.getChildAt(i).animate().setDuration(2000).alpha(1f)
            }
            i++
        }
        // The delay matches the animation duration, so a new target is picked just as the previous
        // fade ends.
        layout.postDelayed(
                { startPulseAnimation(layout) },
                2000)
    }
    
    /**
     * Returns the same instance as the viewModel property below.
     */
    internal fun getViewModel() = viewModelLazy.value

    /** The analyze button's job: saves the teams for the analysis and opens it. */
    suspend fun analyzeCompositions(compositions: List<List<ChampionRoleData>>) = analyzeComposition(this, compositions)
    internal val viewModel @JvmName("viewModel") get() = viewModelLazy.value
    
    /**
     * This collapses this view.
     */
    fun closeComposition() {
        // Returns early once the fragment is detached; otherwise the activity is required to be a
        // MainActivity.
        if (!isAdded) {
            return
        }
        var mainActivity = activity as MainActivity
        mainActivity.setUpNavigation(false)
        mainActivity.searchController?.hide()
        championRvController.hide(true)
        contentShown = false
        this.mainActivity?.binding?.appBar?.setExpanded(true)
    }
    
    /**
     * Each item is changed only when the menu exists and contains it, so calls made before the
     * menu is created do nothing.
     */
    fun setMenuItemsEnabled(enabled: Boolean) {
        if (null != menu) {
            var saveComp = menu!!.findItem(R.id.action_save_comp)
            if (saveComp != null) {
                saveComp.setEnabled(enabled)
            }
        }
        if (null != menu) {
            var clearComp = menu!!.findItem(R.id.action_clear_comp)
            if (clearComp != null) {
                clearComp.setEnabled(enabled)
            }
        }
    }
    
    /**
     * Retrieve a CompositionLayoutController for a given index. If the index exceeds the amount of CompositionLayoutControllers created,
     * more will be created until there are enough to satisfy the index.
     *
     * @param i the index of the CompositionLayoutController
     * @return CompositionLayoutController at the index
     */
    fun getOrCreateRow(i: Int): CompositionLayoutController {
        // Example: with one row present and i = 2, rows 1 and 2 are inflated, each preceded by a
        // rivet because the list is already non-empty; row 0 never gets a rivet.
        val inflater = LayoutInflater.from(getContext())
        if (layoutControllers.size <= i) {
            while (layoutControllers.size <= i) {
                // The row is inflated without being attached, so the addView below places it after
                // the rivet inflated just before it.
                val layout: View = inflater.inflate(
                    R.layout.layout_label_row, requireBinding().compositionLayout, false)
                val row = CompositionLayoutController(this, layout)
                if (layoutControllers.size > 0) {
                    inflater.inflate(R.layout.layout_rivet, requireBinding().compositionLayout, true)
                }
                requireBinding().compositionLayout.addView(layout)
                layoutControllers.add(row)
            }
        }
        return layoutControllers.get(i)
    }
    
    fun populateComposition(game: MatchComposition) {
        try {
            // If the child fragment manager throws instead of popping, nothing is populated and
            // compositionState is left unchanged.
            childFragmentManager.popBackStack()
        } catch (e: IllegalStateException) {
            return
        }
        
        val compositions = ArrayList<Map<Role, ChampionInfo2?>>(2)
        // Pass 0 maps championIds and pass 1 maps itemIds, so exactly two maps are posted.
        for (i in 0..1) {
            val map: MutableMap<Role, ChampionInfo2?> = LinkedHashMap()
            var ids: List<Int> = if (i == 0) game.championIds else game.itemIds
            if (!game.enabled) {
                // Use the first ordering of the champions in which each one can play its role
                val permutations = ArrayList<List<Int>>()
                // Fills permutations with candidate orderings of ids, which are tried in the order
                // produced.
                DimensionUtils.permute(0, permutations, ids)
                candidates@ for (candidate in permutations) {
                    // index is the position of the id being checked; a candidate is dropped as
                    // soon as roleIndex has no entry for an id at its role, and positions past 4
                    // are checked with a null role.
                    var index = 0
                    for (id in candidate) {
                        val role = when (index) {
                            0 -> Role.TOP
                            1 -> Role.JUNGLE
                            2 -> Role.MID
                            3 -> Role.BOT
                            4 -> Role.SUPPORT
                            else -> null
                        }
                        // roleIndex must already be set when this branch runs.
                        if (roleIndex!!.find(id, role) == null) {
                            continue@candidates
                        }
                        index++
                    }
                    // The first candidate in which every id passes is used; if none passes, ids
                    // keeps its original order.
                    ids = candidate
                    break
                }
                val roles = listOf(Role.TOP, Role.JUNGLE, Role.MID, Role.BOT, Role.SUPPORT)
                for ((index, id) in ids.withIndex()) {
                    val champion = championLibrary.getChampionById(id)
                    map[roles[index]] = champion
                }
            } else {
                // Ids are assigned to roles by position; ids past the fifth get no role and are
                // skipped, and with three ids only TOP, JUNGLE and MID are filled.
                for (k in ids.indices) {
                    var role: Role? = null
                    when (k) {
                        0 -> role = Role.TOP
                        1 -> role = Role.JUNGLE
                        2 -> role = Role.MID
                        3 -> role = Role.BOT
                        4 -> role = Role.SUPPORT
                    }
                    if (role != null) {
                        map[role] = championLibrary.getChampionById(ids.get(k))
                    }
                }
            }
            compositions.add(map)
        }
        // Posts rather than sets, so the maps reach compositionState's observers, including the
        // one registered in loadChampionWebsites, asynchronously.
        getViewModel().compositionState.postValue(compositions)
    }
    
}
