package app.ui3

import android.view.View
import app.functions.OneArgFunction
import app.fenteria.observers.TabConfigurator
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import menu.Menu2
import navigation.NavigationUtils
import popup.PopupMenuView

object RegionMenu {

    /**
     * A null region falls back to NA, so the menu always tries to mark one entry.
     */
    fun showRegionMenu(anchor: View, region: Region?, listener: OneArgFunction) {
        val context = anchor.context
        val popupView = PopupMenuView(context, anchor)

        val menu = popupView.menu as Menu2
        val menuInflater = popupView.menuInflater
        menuInflater.inflate(R.menu.popup_region_menu, menu)
        popupView.itemClickListener = TabConfigurator<Any?>(listener, 15)

        val regionInfo = Region.getRegionInfo(region ?: Region.NA)
        val selectedItemId = regionInfo.menuId
        // If the region's menu id is not in the inflated menu, no item gets the check icon.
        val selectedItem = menu.findItem(selectedItemId)
        if (selectedItem != null) {
            selectedItem.setIcon(R.drawable.ic_check_24dp)
        }

        NavigationUtils.show(popupView)
    }
}
