/*
 * Handles dialog buttons, with type picking the action. Type 1 saves the game layout chosen in
 * PickWhichGameDialogFragment and dismisses it, 2 finishes an Activity, and 0 or any other type
 * dismisses a DialogFragment. target must have the type its branch casts to.
 */
package app.settings

import android.content.DialogInterface
import app.util.UiHelpers
import com.dormetec.fenteria.prefs.PickWhichGameDialogFragment

class DialogButtonListener(val target: Any?, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (type) {
            0 -> (target as androidx.fragment.app.DialogFragment).dismiss()
            1 -> {
                val pickWhichGameDialogFragment = target as PickWhichGameDialogFragment
                // Both sides or neither selected store 12; only the left side stores 4, and only
                // the right side stores 8.
                val i = if (pickWhichGameDialogFragment.leftSelected && pickWhichGameDialogFragment.rightSelected) 12 else if (pickWhichGameDialogFragment.leftSelected) 4 else if (pickWhichGameDialogFragment.rightSelected) 8 else 12
                val preferences = AppPreferences.preferences
                val key = "which_game_layout"
                UiHelpers.putPreferenceInt(preferences, key, i)
                pickWhichGameDialogFragment.dismiss()
            }
            2 -> (target as android.app.Activity).finish()
            else -> (target as androidx.fragment.app.DialogFragment).dismiss()
        }
    }
}
