package app.champion.ui

import android.view.View
import app.ui.binding.ChampionDetailBinding2
import app.ui4.ChampionItem
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsAdapter
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.ChampionGridAdapter

/**
 * Long-click listener shared by two screens, selected by [mode]:
 * - Mode 0: starts the selection action mode in My Builds and toggles the build's selection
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
            0 -> {
                val owner = target as MyBuildsFragment
                // An action mode is already running, so returning false leaves this long click
                // unconsumed and the selection unchanged.
                if (owner.actionModeCallback != null) return false
                owner.actionModeCallback = (owner.requireActivity() as MainActivity).J().j(owner.supportActionCallback)
                val entryId = (entry as BuildItem).build.getId()
                val adapter = holder as MyBuildsAdapter
                val set = adapter.selectedIds
                // Toggles membership, so a second long click on the same build deselects it.
                if (set.contains(entryId)) set.remove(entryId) else set.add(entryId)
                adapter.rebuildItems()
                adapter.expandedState = true
                return true
            }

            else -> {
                // Receives the icon view and the champion id, not the champion itself.
                val lambda = (target as ChampionGridAdapter).backgroundListener
                val binding = holder as ChampionDetailBinding2
                lambda.invoke(binding.iconImage, (entry as ChampionItem).champion.id)
                return true
            }
        }
    }
}
