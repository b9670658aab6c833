package app.champion.ui

import android.view.View
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsAdapter
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * BuildLongClickListener's mode 0, split out of it unchanged: the long press of another version of
 * the My guides tab that starts a selection action mode (actionModeCallback, supportActionCallback,
 * MyBuildsAdapter.expandedState: the built tab has none of them; ItemBinder toggles the selection itself).
 */
class BuildLongClickListenerOtherCases(
    val target: Any,
    val holder: Any,
    val entry: Any,
    val mode: Int
) : View.OnLongClickListener {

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

            else -> return false
        }
    }
}
