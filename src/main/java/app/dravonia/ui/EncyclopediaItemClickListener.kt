/*
 * Opens an item's encyclopedia page as a dialog on click: the clicked value i becomes both the
 * item id and the hint, is packed with the Item page type into the dialog's arguments, and the
 * dialog is shown on the host fragment's parent fragment manager.
 */
package app.dravonia.ui

import android.os.Parcelable
import android.view.View
import app.build.ui.ItemClickListener
import fragments.FragmentShower
import app.util.UiHelpers
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import java.io.Serializable

class EncyclopediaItemClickListener(private val fragment: DravoNiaFragment) : ItemClickListener {
    override fun onItemClick(v: View, i: Int) {
        // A detached fragment has no parent fragment manager to show the dialog on, so such clicks
        // are dropped.
        if (!fragment.isAdded) {
            return
        }
        val type = EncyclopediaFragment.PageType.Item
        // The hint is the same number as text, e.g. i = 3031 gives id 3031 and hint "3031".
        val hint = i.toString()
        val dialog = EncyclopediaDialogFragment()
        val args = UiHelpers.bundleOfInt(i, "id")
        // The page type is stored as whichever of Parcelable or Serializable it implements
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putParcelable("type", type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putSerializable("type", type)
        }
        args.putString("hint", hint)
        // Marks the page as opened in dialog form.
        args.putBoolean("isDialog", true)
        dialog.arguments = args
        FragmentShower.showDialog(dialog, fragment.parentFragmentManager, "sa")
    }
}
