/*
 * Dispatches clicks in the TFT team builder by the action code fixed at construction, so one class
 * serves several buttons. Code 0 opens the encyclopedia entry for the clicked item as a dialog, 1
 * shows the trait picker, 2 opens the champion picker, and any other value clears the selection.
 */
package com.dormetec.fenteria.tft

import android.os.Parcelable
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import dialog.DialogHelper
import app.util.UiHelpers
import java.io.Serializable

class TftTeamBuilderClickListener(
    @JvmField val fragment: TftTeamBuilderFragment,
    @JvmField val action: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The clicked view's tag carries the library key; a missing or non-String tag
                // makes the click do nothing.
                val key = view.tag as? String
                if (key != null) {
                    val id = fragment.tftLibrary.getIdByKey(key)
                    // A key unknown to tftLibrary gives null, and the click is ignored.
                    if (id != null) {
                        val type = EncyclopediaFragment.PageType.Tft
                        val encyclopediaDialog = UiHelpers.newDialogFragment(type, "type")
                        val bundle = UiHelpers.newIntBundle(id, "id")
                        // Store the page type in whichever form the bundle supports.
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putParcelable("type", type as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putSerializable("type", type)
                        }
                        // The dialog gets the same arguments as in TftTraitClickHandler: the id,
                        // the Tft page type, a null hint and isDialog set to true.
                        bundle.putString("hint", null)
                        bundle.putBoolean("isDialog", true)
                        encyclopediaDialog.arguments = bundle
                        UiHelpers.addFragment(fragment.H(), 0, encyclopediaDialog, "sa", 1).g(true, true)
                    }
                }
            }
            1 -> {
                val picker = TftTraitPickerDialogFragment()
                picker.R0(fragment)
                DialogHelper.showDialog(picker, fragment.H(), "ChampionPicker")
            }
            2 -> TftTeamBuilderFragment.openChampionPicker(fragment)
            else -> TftTeamBuilderFragment.clearSelection(fragment)
        }
    }
}
