/*
 * Base fragment for champion tab pages that plays a RecyclerView's layout animation at most once,
 * and keeps that fact across saved state. onCreateView restores the flag and reads the animation
 * quality setting. A quality below 10 counts as already animated. onViewCreated reads the page
 * index from the arguments and observes lastIndex on the activity-scoped view model with a
 * PaddingAction for that page.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment2
import app.champion.ui.SelectionViewModel
import app.settings.AppPreferences
import app.ui3.PaddingAction
import view.ViewProvider

open class ChampionTabFragment<T: ViewProvider> : BaseBindingFragment2<T>() {
    private var hasAnimatedItemEntry = false
    protected val sharedViewModel: SelectionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        savedInstanceState?.let {
            hasAnimatedItemEntry = it.getBoolean("has_animated_item_entry", false)
        }
        // The cached value comes first; otherwise the stored int is read with a default of 10. If
        // that read throws, for example because the key holds another type, 10 is written back.
        // Either result is cached.
        val animScale = AppPreferences.animationQuality ?: run {
            try {
                AppPreferences.preferences.getInt("animation_quality", 10)
            } catch (ex: Exception) {
                AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
                10
            }.also {
                AppPreferences.animationQuality = it
            }
        }
        // Reduced animation quality skips the item entry animation
        if (animScale < 10) hasAnimatedItemEntry = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("has_animated_item_entry", hasAnimatedItemEntry)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing key reads as 0.
        val index = requireArguments().getInt("ARG_PAGE_INDEX")
        sharedViewModel.lastIndex.observe(viewLifecycleOwner, PaddingAction(index, this))
    }

    /**
     * Only the first call schedules the animation. Later calls do nothing, and so do all calls
     * once a quality below 10 or a saved flag has marked it done.
     */
    fun animateItemEntry(view: RecyclerView) {
        if (!hasAnimatedItemEntry) {
            hasAnimatedItemEntry = true
            view.scheduleLayoutAnimation()
        }
    }
}
