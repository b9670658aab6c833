/*
 * Shows a popup of regions anchored to a view, puts a check icon on the current region (NA when
 * none is given) and passes the tapped region to the listener.
 */
package app.ui3

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region

object RegionMenu {

    fun showRegionMenu(anchor: View, region: Region?, listener: (Region) -> Unit) {
        val context = anchor.context
        val popupView = PopupMenu(context, anchor)

        val menu = popupView.menu
        val menuInflater = popupView.menuInflater
        menuInflater.inflate(R.menu.popup_region_menu, menu)
        // A picked item hands its region to the listener.
        popupView.setOnMenuItemClickListener { item ->
            Region.idToRegion[item.itemId]?.let(listener)
            // Returning true marks the click as handled, even for an item id that maps to no
            // region, which calls no listener.
            true
        }

        val regionInfo = Region.getRegionInfo(region ?: Region.NA)
        val selectedItemId = regionInfo.itemId
        val selectedItem = menu.findItem(selectedItemId)
        // The region's item may not be in this menu; in that case nothing is checked.
        if (selectedItem != null) {
            selectedItem.setIcon(R.drawable.ic_check_24dp)
        }

        popupView.show()
    }
}
