/*
 * Renders the state of a league lookup into a LeaguePositionTabbedFragment. Errors and loading go
 * to its loading view. A value builds one pager tab per sorted key, each a LeagueListFragment that
 * receives its key under ARG_RANK. The tabs are linked to the pager through a mediator tied to the
 * view lifecycle. The pager then jumps to the first tab whose entries contain a summoner id equal
 * to the rank constructor field.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnAttach
import androidx.lifecycle.Observer
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.summonerlookup.enums.nameRes
import app.ui4.TabPagerAdapter
import tabs.PagerTabsMediator
import com.google.android.material.tabs.TabLayout
import app.ui.binding.FragmentLeaguePositionTabbedBinding
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import com.dormetec.fenteria.util.ext.attachToLifecycle

/**
 * target is declared broadly, but the only branch casts it to LeaguePositionTabbedFragment, so any
 * other fragment throws.
 */
class LeagueStateObserver(
    private val target: BaseBindingFragment2<*>,
    private val rank: String,
    private val kind: Int = 1
) : Observer<Result2> {
    /**
     * Every kind reaches the else branch, so kind does not change behaviour.
     */
    override fun onChanged(result: Result2) {
        when (kind) {
            else -> {
                val fragment = target as LeaguePositionTabbedFragment
                when (result) {
                    is ErrorState -> fragment.requireBinding().loadingView.showError(result.error)
                    is LoadingState -> fragment.requireBinding().loadingView.showLoading()
                    is EmptyResult -> Unit
                    is ValueResult -> {
                        // The value is cast to LeagueListResult, so a value of any other type
                        // throws.
                        val leagueData = result.value as LeagueListResult
                        // This check comes before every binding access in the value branch, so a
                        // value that arrives after the view is gone is dropped.
                        if (!fragment.hasBinding()) return
                        fragment.requireBinding().loadingView.showContent()

                        val leagues = leagueData.data
                        val keys = leagueData.sortedKeys
                        val entries = leagueData.rankToEntries

                        val tier = leagues.tier
                        // A null tier clears the heading instead of keeping the text from an
                        // earlier result.
                        if (tier != null) fragment.requireBinding().leagueName.setText(tier.nameRes)
                        else fragment.requireBinding().leagueName.text = ""

                        val ctx = fragment.requireContext()
                        // Each value installs a new adapter, so the tabs are rebuilt from
                        // sortedKeys every time.
                        fragment.requireBinding().pager.adapter = TabPagerAdapter(
                            ctx,
                            fragment.childFragmentManager,
                            fragment.viewLifecycleOwner.lifecycle
                        ).apply {
                            // The lambda's rank is a key from sortedKeys and shadows the
                            // constructor field. The key is passed both to addFragment and as
                            // ARG_RANK.
                            keys.forEach { rank ->
                                val args = Bundle()
                                args.putString("ARG_RANK", rank)
                                addFragment(LeagueListFragment::class.java, rank, args)
                            }
                        }
                        fragment.requireBinding().tabLayout.run {
                            tabMode = TabLayout.MODE_SCROLLABLE
                            visibility = View.VISIBLE
                        }
                        // The mediator is given the adapter that was just installed, read back
                        // from the pager and cast.
                        PagerTabsMediator(
                            fragment.requireBinding().tabLayout,
                            fragment.requireBinding().pager,
                            fragment.requireBinding().pager.adapter as TabPagerAdapter
                        ).attachToLifecycle(fragment.viewLifecycleOwner)

                        // auto-select the tab that contains the summoner we just searched for
                        val preferredIdx = keys.withIndex().firstOrNull { (_, key) ->
                            val itemsForKey = entries[key] ?: emptyList()
                            // Here rank is the constructor field, compared against summoner ids.
                            // Example: with keys [I, II, III] and the summoner listed under II,
                            // the index is 1. A key with no entries is skipped, and if no key
                            // matches, tab 0 is chosen.
                            itemsForKey.any { item ->
                                item.summonerId == rank
                            }
                        }?.index ?: 0
                        // The selection is applied at once if the pager is attached to a window,
                        // or deferred to doOnAttach otherwise. The deferred call reads the binding
                        // again, and false makes the jump without smooth scrolling.
                        fragment.requireBinding().pager.let { pager ->
                            if (pager.isAttachedToWindow) {
                                fragment.requireBinding().pager.setCurrentItem(preferredIdx, false)
                            } else {
                                pager.doOnAttach {
                                    fragment.requireBinding().pager.setCurrentItem(preferredIdx, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
