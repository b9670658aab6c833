package com.dormetec.fenteria.summonerlookup.challenges

import app.ui.binding.FragmentPlayerChallengesTabbedBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * The challenges header fades out as the app bar collapses: the rank, points and overview button
 * are fully shown when expanded and gone when collapsed.
 */
class ChallengeHeaderListener(val binding: FragmentPlayerChallengesTabbedBinding) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val shown = if (range == 0) 1f else 1f - abs(verticalOffset).toFloat() / range
        binding.challengesNav.alpha = shown
        binding.challengeButton.alpha = shown
    }
}
