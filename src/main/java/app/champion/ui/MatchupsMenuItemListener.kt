/*
 * Handles the matchups popup menu. The sort item opens a bottom sheet with the current layout mode
 * preselected, and the custom-notes item flips the stored filter and refreshes the list. Every
 * click is reported as handled.
 */
package app.champion.ui

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import menu.showBottomSheet
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.mainactivity.MainActivity

class MatchupsMenuItemListener(val fragment: MatchupsFragment, val customNotesOnly: Boolean) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val f = fragment
        if (item.itemId == R.id.action_sort) {
            // Mode 1 preselects sort_common and mode 2 preselects sort_winrate, the reverse of
            // MatchupsActionHandler's mapping.
            when (f.adapter.layoutMode) {
                1 -> f.lazyHelper.value.setSelectedId(R.id.sort_common)
                2 -> f.lazyHelper.value.setSelectedId(R.id.sort_winrate)
            }
            showBottomSheet(f.activity as MainActivity, f.lazyHelper.value)
        } else if (item.itemId == R.id.matchups_popup_custom_notes) {
            // The new value is the negation of customNotesOnly as captured when this listener was
            // built, not of the value currently stored.
            f.prefs.edit().putBoolean("matchups_custom_notes_only", !customNotesOnly).apply()
            f.adapter.updateItems()
        }
        return true
    }

}
