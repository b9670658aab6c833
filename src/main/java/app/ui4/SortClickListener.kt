/*
 * Handles taps on the column headers of AdvancedChampionsView. Indexes 0 to 3 set a sort order on
 * the adapter, rebuild its rows, scroll the list to the top and refresh the headers. Any other
 * index opens a role popup anchored at the separator; the choice sets the adapter's roleIndex and
 * refreshes the headers.
 */
package app.ui4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.AdvancedChampionsView
import androidx.appcompat.widget.PopupMenu
import com.dormetec.fenteria.scrape.build.RoleUtils

class SortClickListener(
    val championsView: AdvancedChampionsView,
    val sortIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val adapter = championsView.adapter
        // sortIndex is fixed per instance, so each header needs its own listener. The four sort
        // branches differ only in the order they set.
        when (sortIndex) {
            0 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.CHAMPION_NAME
                    adapter.rebuildItems()
                }
                (championsView.views.secondaryView as RecyclerView).layoutManager?.scrollToPosition(0)
                championsView.refreshHeaders()
            }
            1 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.WIN_RATE
                    adapter.rebuildItems()
                }
                (championsView.views.secondaryView as RecyclerView).layoutManager?.scrollToPosition(0)
                championsView.refreshHeaders()
            }
            2 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.BAN_RATE
                    adapter.rebuildItems()
                }
                (championsView.views.secondaryView as RecyclerView).layoutManager?.scrollToPosition(0)
                championsView.refreshHeaders()
            }
            3 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.PICK_RATE
                    adapter.rebuildItems()
                }
                (championsView.views.secondaryView as RecyclerView).layoutManager?.scrollToPosition(0)
                championsView.refreshHeaders()
            }
            else -> {
                // With no adapter, no popup is shown.
                adapter?.let { myAdapter ->
                    val popup = PopupMenu(championsView.context, championsView.views.separator)
                    popup.menuInflater.inflate(R.menu.popup_role_filter, popup.menu)
                    // The chosen role filters the rows and picks the win-rate column's role.
                    popup.setOnMenuItemClickListener { item ->
                        myAdapter.roleIndex = when (item.itemId) {
                            // Each of the five menu ids maps to its RoleUtils constant; any other
                            // id sets roleIndex to -2.
                            R.id.role_filter_top -> RoleUtils.ROLE_TOP
                            R.id.role_filter_jungle -> RoleUtils.ROLE_JUNGLE
                            R.id.role_filter_mid -> RoleUtils.ROLE_MID
                            R.id.role_filter_adc -> RoleUtils.ROLE_ADC
                            R.id.role_filter_support -> RoleUtils.ROLE_SUPPORT
                            else -> -2
                        }
                        // Unlike the sort branches, this path neither rebuilds nor scrolls.
                        // Returning true tells PopupMenu that the click was handled.
                        championsView.refreshHeaders()
                        true
                    }
                    popup.show()
                }
            }
        }
    }
}
