/*
 * Base for pages that may sit inside ChampionFragment, handling a one-time list entry animation
 * that survives state saving and a refresh controller that asks the parent champion screen to
 * reload. Subclasses build their own view and must call setupRefreshUiController after rootView is
 * set.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.base.fragment.BaseFragment
import app.ui3.DensityUtils
import app.core.ui.util.RefreshUiController
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

open class AbsChampionInfoFragment : BaseFragment() {
    /**
     * Exists only after setupRefreshUiController; getRefreshUiController throws before then.
     */
    private lateinit var refreshUiController: RefreshUiController

    var isSetup = false
    var hasAnimatedItemEntry = false

    fun animateItemEntry(recyclerView: RecyclerView) {
        // Guard makes the animation run at most once, including after recreation since the flag is
        // saved.
        if (!hasAnimatedItemEntry) {
            hasAnimatedItemEntry = true
            DensityUtils.animateEntry(recyclerView)
        }
    }

    fun setupRefreshUiController() {
        isSetup = true
        refreshUiController = RefreshUiController(rootView) { refreshParentChampion() }
    }

    fun getRefreshUiController(): RefreshUiController = refreshUiController

    open fun refreshParentChampion(): Boolean {
        val parent = parentFragment
        // Only a ChampionFragment parent can reload; any other parent yields false and nothing
        // happens.
        if (parent is ChampionFragment) {
            parent.refresh(true, false, false)
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            // Restored before the subclass builds its list, so a recreated page does not replay
            // the entry animation.
            hasAnimatedItemEntry = savedInstanceState.getBoolean(BUNDLE_HAS_ANIMATED_ITEM_ENTRY, false)
        }
        super.onCreateView(inflater, container, savedInstanceState)
        // Subclasses create and return the actual view
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BUNDLE_HAS_ANIMATED_ITEM_ENTRY, hasAnimatedItemEntry)
        super.onSaveInstanceState(outState)
    }

    fun getWebsiteAdapterType(recommendedSource: Int): Int {
        return WebsiteAdapterLoader.getAdapterType(recommendedSource)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val BUNDLE_HAS_ANIMATED_ITEM_ENTRY = "has_animated_item_entry"
    }

}
