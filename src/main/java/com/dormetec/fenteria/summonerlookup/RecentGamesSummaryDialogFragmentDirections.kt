/*
 * Builds the navigation action from the recent games summary dialog to the champion screen: the
 * companion's factory takes a champion's id, and the action's arguments put it in a Bundle under
 * "champion_id".
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import androidx.navigation.NavDirections
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R

class RecentGamesSummaryDialogFragmentDirections private constructor() {
    private data class ActionRecentGamesSummaryDialogFragmentToChampionActivity(val championId: Int) : NavDirections {
        override val actionId: Int = R.id.action_recent_games_summary_dialog_fragment_to_champion_activity

        /**
         * A new Bundle is built on each read of arguments.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putInt("champion_id", championId) }
    }

    companion object {
        /** Opens the champion's page (championTabs) for the champion of a row. */
        fun actionRecentGamesSummaryDialogFragmentToChampionActivity(champion: ChampionInfo2): NavDirections =
            ActionRecentGamesSummaryDialogFragmentToChampionActivity(champion.id)
    }
}
