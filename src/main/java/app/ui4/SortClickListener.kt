package app.ui4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.ComponentFactory
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.AdvancedChampionsView
import menus.Menu2
import widgets.HttpRequestBuilder

class SortClickListener(
    val championsView: AdvancedChampionsView,
    val sortIndex: Int
) : View.OnClickListener {

    /**
     * Indices 0 to 3 pick the sort order, and any other value opens the role filter popup.
     */
    override fun onClick(v: View?) {
        val adapter = championsView.adapter
        when (sortIndex) {
            0 -> {
                // With no adapter the sort order is not set, but B0(0) and refreshHeaders still
                // run.
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.CHAMPION_NAME
                    adapter.refreshItems()
                }
                (championsView.views.recyclerView as RecyclerView).layoutManager?.B0(0)
                championsView.refreshHeaders()
            }
            1 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.WIN_RATE
                    adapter.refreshItems()
                }
                (championsView.views.recyclerView as RecyclerView).layoutManager?.B0(0)
                championsView.refreshHeaders()
            }
            2 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.BAN_RATE
                    adapter.refreshItems()
                }
                (championsView.views.recyclerView as RecyclerView).layoutManager?.B0(0)
                championsView.refreshHeaders()
            }
            3 -> {
                if (adapter != null) {
                    adapter.sortOrder = AdvancedChampionsView.SortOrder.PICK_RATE
                    adapter.refreshItems()
                }
                (championsView.views.recyclerView as RecyclerView).layoutManager?.B0(0)
                championsView.refreshHeaders()
            }
            else -> {
                // The popup opens only when there is an adapter, because the listener is built
                // around it.
                adapter?.let { myAdapter ->
                    val popup = HttpRequestBuilder(championsView.context, championsView.views.anchor)
                    // The popup is anchored to views.anchor and filled from the popup_role_filter
                    // menu.
                    popup.menuInflater.inflate(R.menu.popup_role_filter, popup.menu as Menu2)
                    popup.onMenuItemClickListener = ComponentFactory(myAdapter, 5, championsView)
                    popup.show()
                }
            }
        }
    }
}
