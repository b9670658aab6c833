/*
 * Directions for the global champion graph action; its arguments and value methods depend only on
 * championId and startPageId.
 */
package app.champion.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import app.util.UiHelpers
import com.dormetec.fenteria.R

/**
 * Navigates to the champion graph with launched_from fixed to 2 and no shared element.
 */
class ChampionNavGraphAction(
    val championId: Int,
    val startPageId: Int
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_global_championNavGraph

    override val arguments: Bundle
        get() {
            // The helper's bundle already holds launched_from; the other keys are added to it, and
            // shared_element_name is written as an explicit null.
            val result = UiHelpers.bundleOfInt(2, "launched_from")
            result.putInt("champion_id", championId)
            result.putString("shared_element_name", null as String?)
            result.putInt("start_page_id", startPageId)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChampionNavGraphAction) return false
        if (championId != other.championId) return false
        return startPageId == other.startPageId
    }

    override fun hashCode(): Int {
        // Equals hashing launchedFrom 2, championId, a null name as 0 and startPageId with factor
        // 31: ((2 * 31 + c) * 31 + 0) * 31 + s. For example, championId 5 and startPageId 1 give
        // 67 * 961 + 1 = 64388.
        return (62 + championId) * 961 + startPageId
    }

    override fun toString(): String {
        return "ActionChampionFragmentToChampionNavGraph(launchedFrom=2, championId=$championId, " +
            "sharedElementName=null, startPageId=$startPageId)"
    }
}
