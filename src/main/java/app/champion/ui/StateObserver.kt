/*
 * Observes a Result2 stream and binds each result into one of two fragments, chosen by branch.
 * Branch 0 drives ChampionHomeFragment: loading shows the loading state and schedules
 * loadListener, and an error shows either a page-not-found placeholder in the stats view holder or
 * a described error. A value stores CggData, collects role champion ids and calls load. Any other
 * branch feeds LolMetaTierFragment: only values are used, building rows for one Tier, diffing them
 * into the existing adapter and restoring the scroll position. payload and extra change meaning by
 * branch: a HostContext and a ChampionStatsViewHolder for 0, otherwise a saved Bundle and a Tier.
 */
package app.champion.ui

import app.settings.ClickActionHandler
import app.composition.SortComparator
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.champion2.ChampionIdEntry
import com.dormetec.fenteria.scrape.WebsiteAdapter
import compat.BundleUtils
import app.meta.LoadingItem
import app.meta.MetaTierList
import app.meta.MostMetaItem
import app.meta.RoleMetaItem
import app.platform.HostContext
import reporting.ErrorReporter
import viewholders.ChampionStatsViewHolder
import app.tft.traits.TraitDiffCallback
import app.ui.binding.ChampionHomeBinding
import app.ui.binding.ConstraintRecyclerBinding
import app.ui2.BaseBindingFragment2
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui3.describeError
import app.ui4.SpacingItemDecoration
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.summonerlookup.enums.Tier

class StateObserver : Observer<Result2> {
    val branch: Int

    val fragment: BaseBindingFragment2<*>

    /**
     * Branch 0: the HostContext passed to describeError and load. Other branches: the saved-state
     * Bundle, possibly null, that holds the recycler position.
     */
    val payload: Any?

    val extra: Any?

    constructor(fragment: BaseBindingFragment2<*>, payload: Any?, extra: Any?, branch: Int) {
        this.branch = branch
        this.fragment = fragment
        this.payload = payload
        this.extra = extra
    }

    override fun onChanged(result: Result2) {
        // Branch 0 binds the champion home data, any other branch binds the meta tier list
        when (branch) {
            0 -> {
                // An empty result leaves the current UI untouched.
                if (result is EmptyResult) {
                    return
                }
                if (result is LoadingState) {
                    with(fragment as ChampionHomeFragment) {
                        setLoadingState(true, true)
                        val parent = parentFragment as? ChampionTabbedFragment
                        // Without a ChampionTabbedFragment parent, nothing is scheduled; only the
                        // loading state is set.
                        if (parent != null) {
                            // Schedules loadListener for 2500 ms after the parent started. If the
                            // parent started 1000 ms ago, it runs after 1500 ms; if 2500 ms or
                            // more have passed, it runs at once.
                            val timeDiff = 2500L - (System.currentTimeMillis() - parent.startTimeMillis)
                            val action = loadListener
                            if (timeDiff > 0L) {
                                (requireBinding() as ChampionHomeBinding).root.postDelayed(action, timeDiff)
                            } else {
                                action.run()
                            }
                        }
                    }
                } else if (result !is ValueResult) {
                    val context = payload as HostContext
                    if (result is ErrorState) {
                        with(fragment as ChampionHomeFragment) {
                            setupNavButtons()
                            val binding = requireBinding() as ChampionHomeBinding
                            // Cancels a loadListener still pending from the loading state, so it
                            // cannot fire after the error is shown.
                            binding.root.removeCallbacks(loadListener)
                            val error = result.error
                            // Only a page-not-found adapter error gets the dash placeholders.
                            // Every other error, including other adapter codes, goes to the
                            // described-error path.
                            if (error is WebsiteAdapterException && error.errorCode == WebsiteAdapter.PAGE_NOT_FOUND) {
                                binding.loadingView.showErrorMessage(R.string.text_http_error_404)
                                val statusView = extra as ChampionStatsViewHolder
                                val statusButton = statusView.primaryStatButton as Button
                                statusButton.invalidate()
                                (statusView.roleText as TextView).text = "-"
                                (statusView.primaryStatText as TextView).text = "-"
                                (statusView.secondaryStatText as TextView).text = "-"
                                (statusView.championImage as View).setOnClickListener(
                                    ChampionHomeClickListener(this, 0)
                                )
                                statusButton.isEnabled = false
                            } else {
                                binding.loadingView.showError(
                                    describeError(context, error),
                                    ClickActionHandler(this, 4, binding.loadingView)
                                )
                            }
                        }
                    } else {
                        // Any other result type is treated as impossible and fails immediately.
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    val context = payload as HostContext
                    with(fragment as ChampionHomeFragment) {
                        setupNavButtons()
                        val binding = requireBinding() as ChampionHomeBinding
                        val action = loadListener
                        // Cancels any pending loadListener, as the error path does, before the
                        // data is bound.
                        binding.root.removeCallbacks(action)
                        val data = (result as ValueResult).value as CggData
                        // Stored on the fragment, where the build popup later reads roleDataLazy
                        // from it.
                        cggData = data
                        val allChampionIds = mutableSetOf<Int>()
                        val entries = ArrayList<ChampionIdEntry>()

                        // Collects each id once, in the order first seen
                        fun addId(id: Int) {
                            if (allChampionIds.add(id)) {
                                entries.add(ChampionIdEntry(id))
                            }
                        }

                        // Server role keys come first, then role data keys. With server keys {1,
                        // 2} and role data keys {2, 5}, entries end as 1, 2, 5.
                        for ((key, _) in data.serverCggData.roles.orEmpty()) {
                            addId(key)
                        }

                        // Missing role data, or a missing roles map, adds nothing.
                        data.roleDataLazy.value?.roles.orEmpty().keys.forEach { key ->
                            addId(key)
                        }

                        possibleRoles = entries

                        // A failure inside load is reported and logged, and the unknown-error
                        // message is shown instead of the exception escaping the observer.
                        try {
                            load(context)
                        } catch (e: Exception) {
                            ErrorReporter.getInstance().report(e)
                            Log.e("ChampionHomeFragment", "", e)
                            binding.loadingView.showErrorByCode(WebsiteAdapter.UNKNOWN_ERROR)
                        }
                    }
                }
            }
            else -> {
                // Empty, loading and error results are all ignored here; the list keeps whatever
                // it last showed.
                if (result is EmptyResult) {
                    return
                }
                if (result is LoadingState) {
                    return
                }
                if (result is ErrorState) {
                    return
                }
                if (result !is ValueResult) {
                    throw NoWhenBranchMatchedException()
                }
                // first throws NoSuchElementException if no entry matches the Tier held in extra.
                val tier = (result.value as MetaTierList).
                tiers.
                first { data -> data.tier == extra as Tier }

                with(fragment as LolMetaTierFragment) {
                    val binding = requireBinding() as ConstraintRecyclerBinding
                    binding.recyclerView.setHasFixedSize(true)
                    val listAdapter = adapter
                    // When there is no adapter yet, the diff is skipped, but the layout manager
                    // and adapter are still attached below.
                    if (listAdapter != null) {
                        // Row order: the most meta champion, then one row per role sorted by
                        // SortComparator(2), each holding at most the first six champions, then a
                        // trailing LoadingItem.
                        val newItems = buildList {
                            add(
                                MostMetaItem(tier.mostMetaChampion)
                            )
                            tier.metaScoreByRole.entries.sortedWith(SortComparator(2)).
                                mapTo(this) { (role, champions) ->
                                        RoleMetaItem(
                                            role,
                                            champions.take(6)
                                        )
                                    }

                            add(LoadingItem)
                        }
                        // Compares the new rows against the adapter's current items. The items are
                        // replaced before dispatch so that the adapter already holds the new list
                        // when the change notifications arrive.
                        val diffResult = DiffUtil.calculateDiff(
                            TraitDiffCallback(3, newItems, listAdapter.items as List<*>)
                        )
                        listAdapter.items = newItems
                        diffResult.dispatchUpdatesTo(listAdapter)
                    }

                    // A new layout manager is built for every value, so the saved position is
                    // applied again each time payload holds a Bundle.
                    val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    // restore recyclerView view position
                    val savedState = payload as Bundle?
                    if (savedState != null) {
                        // If the entry is missing, the manager stays at its default position.
                        val state = BundleUtils.getParcelable(
                            savedState,
                            "SIS_RECYCLER_VIEW_STATE",
                            Parcelable::class.java
                        ) as Parcelable?
                        if (state != null) {
                            manager.onRestoreInstanceState(state)
                        }
                    }
                    layoutManager = manager
                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.adapter = adapter
                    val itemDecoration =
                        SpacingItemDecoration(
                            resources.getDimensionPixelSize(
                                R.dimen.activity_horizontal_margin,
                            ),
                            true
                        )
                    // Looks for an existing SpacingItemDecoration so repeated values do not stack
                    // spacing. A new decoration is created every time but added only when none is
                    // present.
                    val hasSpacing = (0 until binding.recyclerView.itemDecorationCount).any {
                        binding.recyclerView.getItemDecorationAt(it) is SpacingItemDecoration
                    }
                    if (!hasSpacing) {
                        binding.recyclerView.addItemDecoration(itemDecoration)
                    }
                }
            }
        }
    }
}
