/*
 * Routes each Result2 emitted by a LiveData to the screen chosen by observerType, casting fragment
 * and adapter to the types that screen needs. PLAYER_SUMMARY and ENCYCLOPEDIA each have their own
 * branch, and every other type value falls into the DrameDexFragment branch. In that branch, a
 * ValueResult installs the role index, fades out the placeholder and wires the list and analyze
 * button, while CompositionPlaceholderEnd hides the loading view once the fade ends. A wrong
 * fragment, adapter or value type surfaces as a ClassCastException from the casts.
 */
package app.fenteria.observers

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui3.describeError
import app.ui.addDialog
import app.dialogs.newAlertDialog
import app.ui.binding.CompositionBinding
import compositionui.CompositionOptions
import app.composition.RoleChampionAdapter
import app.composition.RoleIndex

import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.encyclopedia.EncyclopediaTabsController
import com.dormetec.fenteria.lol_composition.AnalyzeCompositionClickListener
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import com.dormetec.fenteria.player.infographics.PlayerStatsSummaryAdapter

/**
 * Observes [Result2] updates for one of several screens. [observerType] picks the screen,
 * [fragment] is that screen's fragment and [adapter] the extra object its handler needs.
 */
class ViewStateObserver(
    val fragment: Fragment,
    val adapter: Any?,
    val observerType: Int
) : Observer<Any> {

    /**
     * Only 0 and 5 are matched in onChanged, so RESTORE_DATA, ARAM_BUILDS, MATCHUP_ITEMS and
     * DIALOG_ITEMS all take the DrameDexFragment branch.
     */
    companion object {
        const val PLAYER_SUMMARY = 0
        const val RESTORE_DATA = 1
        const val ARAM_BUILDS = 2
        // 3 and 4 (the champion page's counters tab and guide reader) are app.champion.ui.TabStateObserver.
        const val ENCYCLOPEDIA = 5
        const val MATCHUP_ITEMS = 6
        const val DIALOG_ITEMS = 7
    }

    /**
     * The meaning of adapter depends on observerType: a PlayerStatsSummaryAdapter for 0, an
     * EncyclopediaTabsController for 5, and a Context for the other values.
     */
    override fun onChanged(v: Any) {
        when (observerType) {
            PLAYER_SUMMARY -> {
                val state = v as Result2
                val fragment = fragment as PlayerInfographicsFragment
                when (state) {
                    is ErrorState -> {
                        // On error, the loading view shows the error before the fragment hides its
                        // loading state.
                        fragment.binding.loadingView.showError(state.error)
                        fragment.hideLoading()
                    }
                    is LoadingState -> {
                        fragment.binding.loadingView.showLoading()
                    }
                    is EmptyResult -> {}
                    is ValueResult -> {
                        fragment.binding.loadingView.applyAnimationQuality()
                        // Stops any refresh indicator left running by a swipe, now that data has
                        // arrived.
                        fragment.binding.swipeRefresh.setRefreshing(false)
                        val result = state.value as ChampionMasteryList
                        val adapter = adapter as PlayerStatsSummaryAdapter
                        // The summary is assigned before rebuildItems so the rebuild reads the new
                        // mastery list.
                        adapter.summary = result
                        adapter.rebuildItems()
                    }
                }
            }
            ENCYCLOPEDIA -> {
                val state = v as Result2
                when (state) {
                    is ErrorState -> {}
                    is LoadingState -> {
                        (fragment as EncyclopediaFragment).binding.loadingView.showLoading()
                    }
                    is EmptyResult -> {}
                    is ValueResult -> {
                        // An error on this screen is ignored, so the loading view keeps whatever
                        // it last showed.
                        val fragment = fragment as EncyclopediaFragment
                        fragment.binding.loadingView.applyAnimationQuality()
                        fragment.updateMenuState()
                        val controller = adapter as EncyclopediaTabsController
                        // Only the controller's first page is notified, along with the fragment's
                        // own adapter.
                        controller.pages[0].notifyDataSetChanged()
                        fragment.adapter?.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // Any observerType outside 0..7 lands here. The fragment must be a
                // DrameDexFragment, and the adapter must be a Context on the value path.
                val state = v as Result2
                when (state) {
                    is EmptyResult -> {}
                    is LoadingState -> {}
                    is ValueResult -> {
                        val fragment = fragment as DrameDexFragment
                        // Stored even when the fragment is not added, so the index is available
                        // when the fragment is later attached.
                        fragment.roleIndex = state.value as RoleIndex
                        // UI work is skipped when the fragment is detached, because its binding
                        // and activity may be gone.
                        if (fragment.isAdded) {
                            fragment.animationStopped = true
                            val activity = fragment.mainActivity
                            if (activity != null) {
                                activity.binding.appBar.setExpanded(true)
                            }
                            // Fades the placeholder to alpha 0, and when the fade ends
                            // CompositionPlaceholderEnd sets the loading view to GONE.
                            fragment.binding.placeholder.animate().withEndAction(CompositionPlaceholderEnd(fragment)).alpha(0f)
                            fragment.setMenuItemsEnabled(fragment.roleIndex != null)
                            // the composition menu is made once the animation has stopped (CompositionMenuHandler)
                            activity?.invalidateMenu()
                            fragment.contentController.show(true)
                            // Builds a fresh RoleChampionAdapter on every ValueResult and replaces
                            // the RecyclerView's adapter with it.
                            val options = CompositionOptions(5)
                            // Copied into a mutable list so the adapter works on its own list, not
                            // on the library's.
                            val champions = fragment.championLibrary.getChampions().toMutableList()
                            val context = adapter as Context
                            val dataSource = RoleChampionAdapter(context, fragment, options, champions)
                            dataSource.itemLayoutRes = R.layout.role_champion_item
                            fragment.dataSource = dataSource
                            fragment.binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
                            fragment.binding.recyclerView.setAdapter(fragment.dataSource)
                            fragment.binding.analyzeButton.setOnClickListener(
                                AnalyzeCompositionClickListener(fragment, context))
                            // The initial composition is applied once, then cleared so that a
                            // later ValueResult does not apply it again.
                            val initialComposition = fragment.initialComposition
                            if (initialComposition != null) {
                                fragment.populateComposition(initialComposition)
                                fragment.initialComposition = null
                            }
                        }
                    }
                    is ErrorState -> {
                        val fragment = fragment as DrameDexFragment
                        val ex = state.error
                        // Logs the throwable under the fragment's class name with an empty
                        // message.
                        Log.e("com.dormetec.fenteria.lol_composition.DrameDexFragment", "", ex)
                        if (fragment.isAdded) {
                            (fragment.requireActivity() as MainActivity).selectFirstMenuItem()
                            val bundle = Bundle().apply {
                                putCharSequence("message", describeError(fragment.requireContext(), ex))
                            }
                            fragment.requireActivity().addDialog(dialog = newAlertDialog(bundle), tag = "ERR").show(true, true)
                        }
                    }
                }
            }
        }
    }
}

/** DispatchRunnable's case 27, split out with the builder's case: the end of the placeholder's fade. */
class CompositionPlaceholderEnd(val target: Any) : Runnable {
    override fun run() {
                val fragment = this.target as DrameDexFragment
                // The fade can end after the fragment's view is torn down, so the hide is skipped
                // when no binding exists.
                if (fragment.hasBinding()) {
                    (fragment.requireBinding() as CompositionBinding).loadingView.visibility = View.GONE
                }
    }
}
