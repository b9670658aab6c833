/*
 * Fills the summary text with per-level challenge counts when summary stats arrive. If the stats
 * are null or the fragment is detached, the view is left unchanged.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.content.Context
import android.view.View
import app.functions.OneArgFunction
import app.ui.binding.FragmentPlayerChallengesTabbedBinding
import spans.SpanUtils

class ChallengeSummaryHandler(val fragment: PlayerChallengesTabbedFragment, val context: Context) : OneArgFunction {
    override fun apply2(result: Any?): Any {
        val summary = result as PlayerChallengesViewModel.ChallengeSummaryStats?
        if (summary == null) return Unit

        if (!fragment.isAdded) return Unit

        (fragment.requireBinding() as FragmentPlayerChallengesTabbedBinding).summaryText.setVisibility(View.VISIBLE)
        // Takes the first three entries that have a non-null level, in the map's iteration order,
        // and pairs each level with its challenge count; a level holding four challenges becomes
        // that level paired with 4.
        val highest = summary.challengesByLevel
            .entries
            .filter { it.key != null }
        .take(3)
        .map { requireNotNull(it.key) to it.value.size }

        (fragment.requireBinding() as FragmentPlayerChallengesTabbedBinding).summaryText
            .setText(SpanUtils.buildLevelCountSummary(context, highest))
        return Unit
    }
}
