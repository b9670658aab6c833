package app.champion.ui

import android.view.View
import app.ui.binding.ChampionDetailBinding2
import app.ui4.ChampionItem
import com.dormetec.fenteria.view.ChampionListAdapter

/**
 * Long-click listener shared by two screens, selected by [mode]:
 * - Mode 0: starts the selection action mode in My Builds and toggles the build's selection (split
 *   out: BuildLongClickListenerOtherCases)
 * - Otherwise: forwards the champion icon and the champion to the grid adapter's listener
 */
class BuildLongClickListener(
    val target: Any,
    val holder: Any,
    val entry: Any,
    val mode: Int
) : View.OnLongClickListener {

    /**
     * The mode is fixed at construction and decides which types target, holder and entry must be.
     * The casts below throw if they don't match.
     */
    override fun onLongClick(v: View): Boolean {
        when (mode) {
            // Mode 0 (another My guides version's selection action mode) is BuildLongClickListenerOtherCases.
            else -> {
                // Receives the icon view and the champion id, not the champion itself.
                val lambda = (target as ChampionListAdapter).onItemLongClick
                val binding = holder as ChampionDetailBinding2
                lambda.combine(binding.iconImage, (entry as ChampionItem).championInfo.id)
                return true
            }
        }
    }
}
