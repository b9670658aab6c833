/*
 * Function object invoked with a clicked trait. It looks up the trait's library id and opens that
 * encyclopedia entry as a dialog through the parent fragment manager.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.tft.TftTraitInfo
import app.util.UiHelpers
import android.os.Parcelable
import java.io.Serializable

class TftTraitClickHandler(
    @JvmField val fragment: TftTeamBuilderFragment,
    @JvmField val action: Int
): ((Any?) -> Unit) {
    override fun invoke(traitYo: Any?) {
        // The argument must be a TftTraitInfo; anything else, null included, makes this cast
        // throw.
        val trait = traitYo as TftTraitInfo
        val id = fragment.tftLibrary.getIdByKey(trait.key)
        // A trait whose key the library does not know is ignored.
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
            bundle.putString("hint", null)
            bundle.putBoolean("isDialog", true)
            encyclopediaDialog.arguments = bundle
            // commitAllowingStateLoss does not throw after the state is saved, but the dialog can
            // be lost if that state is later restored.
            UiHelpers.addFragment(fragment.parentFragmentManager, 0, encyclopediaDialog, "sa", 1).commitAllowingStateLoss()
        }
    }
}
