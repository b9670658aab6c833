/*
 * Routes two-argument callbacks by [kind]: kind 1 handles a champion picked in the builds screen,
 * kind 2 compares two champions for the champions list, kind 3 binds a view into a view holder,
 * and kind 5 toggles an encyclopedia tag filter. Each case casts [target], a and b to the types it
 * needs, so a mismatched pairing fails with ClassCastException. Only kind 2 returns a meaningful
 * value; the others fall through to Unit.
 */
package app.champion

import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import app.champion.ui.ChampionNavGraphAction
import champion.ChampionData
import champion.ChampionsAdapter
import app.encyclopedia.EncyclopediaItemAdapter
import app.encyclopedia.EncyclopediaTabsController
import app.functions.TwoArgFunction
import navigation.NavigationUtils
import app.ui4.BaseViewHolder
import app.ui4.DeferredFrameLayout
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment

/**
 * Two-argument callbacks and comparators; [kind] selects which one runs. Kinds 0, 4, 6 and the
 * default stand in ActionDispatcherOtherCases.kt (split out, not built yet).
 */
class ActionDispatcher(public val target: Any?, public val kind: Int) : TwoArgFunction {

    public override fun combine(a: Any?, b: Any?): Any? {
        when (kind) {
            1 -> {
                // The cast result is unused; it only checks that a is an ImageView.
                a as ImageView
                val championId = b as Int
                val fragment = target as ChampionTabbedFragment
                // championBuilds is asserted non-null only after this readiness check passes, and
                // nothing happens while it fails.
                if (fragment.isUiReady()) {
                    val builds = fragment.championBuilds!!
                    // Picking the champion already shown just collapses the search action view;
                    // any other id navigates to that champion's builds, passing 0 as the second
                    // argument.
                    if (championId == builds.id) {
                        val item = fragment.searchMenuItem
                        if (item != null) {
                            item.collapseActionView()
                        }
                    } else {
                        val buildsFragmentAction = ChampionNavGraphAction(championId, 0)
                        val controller = fragment.findNavController()
                        NavigationUtils.navigate(controller, buildsFragmentAction)
                    }
                }
            }
            2 -> {
                val leftChampionData = a as ChampionData
                val rightChampionData = b as ChampionData
                val adapter = target as ChampionsAdapter
                // The adapter's columns value selects the sort mode: 1 by name, 2 favorites first,
                // 3 free champions first, anything else by name. order starts at 1, so a branch
                // that sets nothing sorts left after right.
                val sortDirection = adapter.columns
                var order = 1
                when (sortDirection) {
                    1 -> {
                        order = leftChampionData.info.name.compareTo(rightChampionData.info.name)
                    }
                    // favorites first, then by name
                    2 -> {
                        val leftFavorite = adapter.favorites.isFavorite(leftChampionData.info.id)
                        val rightFavorite = adapter.favorites.isFavorite(rightChampionData.info.id)
                        if (leftFavorite && !rightFavorite) {
                            order = -1
                        } else if (leftFavorite || !rightFavorite) {
                            order = leftChampionData.info.name.compareTo(rightChampionData.info.name)
                        }
                    }
                    // free champions first, then by name
                    3 -> {
                        val leftFree = leftChampionData.info.free
                        val rightFree = rightChampionData.info.free
                        if (leftFree && !rightFree) {
                            order = -1
                        } else if (leftFree || !rightFree) {
                            order = leftChampionData.info.name.compareTo(rightChampionData.info.name)
                        }
                    }
                    else -> {
                        order = leftChampionData.info.name.compareTo(rightChampionData.info.name)
                    }
                }
                return order
            }
            3 -> {
                a as DeferredFrameLayout
                val view = b as View
                val holder = target as BaseViewHolder
                holder.bind(view)
            }
            5 -> {
                val filterTag = a as String
                val isChecked = b as Boolean
                val controller = target as EncyclopediaTabsController
                if (isChecked) {
                    // pending accumulates the checked tags across calls and is handed as-is to the
                    // adapter below.
                    controller.pending.add(filterTag)
                } else {
                    controller.pending.remove(filterTag)
                }
                // Page index 1 must be an EncyclopediaItemAdapter. It receives the controller's
                // pending collection itself, not a copy made here, and refilters at once.
                val recyclerFragment = controller.pages[1] as EncyclopediaItemAdapter
                recyclerFragment.tagFilters = controller.pending
                recyclerFragment.applyFilters()
            }
        }
        return Unit
    }
}
