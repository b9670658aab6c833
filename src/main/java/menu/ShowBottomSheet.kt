package menu

import app.ui3.FilterSheet
import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * Shows a bottom-sheet menu in the activity's bottom container (collapsed first, with a
 * back-press callback that hides it).
 */
fun showBottomSheet(activity: MainActivity, sheet: FilterSheet) =
    FilterSheet.showInContainer(sheet, activity, activity.binding.frame2, false, 8)
