/*
 * Runs one of two actions for the tabbed challenges screen, chosen by kind. Kind 0 loads the
 * player's challenge data from the fragment args into the view model and then recalculates the
 * pages. Any other kind builds a group-by filter sheet and returns it, and the option picked on
 * that sheet goes to ChallengeTabsResultHandler with kind 1.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import app.functions.ZeroArgFunction
import app.ui3.FilterSheet
import com.dormetec.fenteria.R

class ChallengeTabsCallback(val fragment: PlayerChallengesTabbedFragment, val kind: Int) : ZeroArgFunction {
    override fun get2(): Any {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.loadPlayerChallengeData(fragment.args.challengePlayerData)
                fragment.viewModel.calculatePages()
            }
            else -> {
                val filterSheet = FilterSheet(fragment.requireContext())
                filterSheet.addLabel(R.id.group_category, R.string.challenge_group_category)
                filterSheet.addLabel(R.id.group_rarity, R.string.challenge_group_rarity)
                filterSheet.addLabel(R.id.group_tier, R.string.challenge_group_tier)
                filterSheet.addLabel(R.id.group_time_obtained, R.string.challenge_group_time_obtained)
                filterSheet.addLabel(R.id.group_leaderboard, R.string.challenge_group_leaderboard)
                filterSheet.setTitle(R.string.challenge_group_by)
                filterSheet.filter = { ChallengeTabsResultHandler(fragment, 1).apply2(it) }
                return filterSheet
            }
        }
        // Only the kind 0 branch reaches this line, so it returns Unit, while the other branch
        // returns the sheet.
        return Unit
    }
}
