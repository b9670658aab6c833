/*
 * Shows an item's encyclopedia page as a dialog when an item in a pro build is clicked. The item
 * ID is passed as the "id" argument and, as text, as the hint. The dialog is handed to
 * FragmentShower together with the owning fragment's parent fragment manager.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.build.ui.ItemClickListener
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import fragments.FragmentShower
import java.io.Serializable

class ItemEncyclopediaClickListener(
    private val fragment: ProbuildsFragment
) : ItemClickListener {
    override fun onItemClick(v: View, item: Int) {
        // A click that arrives after the fragment has been removed is ignored, because
        // parentFragmentManager would throw for a detached fragment.
        if (!fragment.isAdded) {
            return
        }
        val type = EncyclopediaFragment.PageType.Item
        val hint = item.toString()
        val dialog = EncyclopediaDialogFragment()
        val args = Bundle()
        args.putInt("id", item)
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putParcelable("type", type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putSerializable("type", type)
        }
        args.putString("hint", hint)
        args.putBoolean("isDialog", true)
        dialog.arguments = args
        FragmentShower.show(dialog, fragment.parentFragmentManager, "sa")
    }
}
