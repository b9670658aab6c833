/*
 * Opens an item's encyclopedia page as a dialog when an item icon is clicked. The arguments bundle
 * carries the item id, the Item page type, the id as a text hint and a dialog flag.
 */
package com.dormetec.fenteria.build

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.build.ui.ItemClickListener
import java.io.Serializable

internal class LoadItemClickListener(
        private val fragment: BuildInfographicFragment,
) : ItemClickListener {

    override fun onItemClick(v: View, itemId: Int) {
        val type = EncyclopediaFragment.PageType.Item
        val hint = itemId.toString()
        val dialog = EncyclopediaDialogFragment()
        val bundle = Bundle().apply { putInt("id", itemId) }
        // The page type is stored as Parcelable or Serializable, depending on which one the
        // PageType class implements; if it implements neither, no type is stored.
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            bundle.putParcelable("type", type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            bundle.putSerializable("type", type as Serializable)
        }
        bundle.putString("hint", hint)
        bundle.putBoolean("isDialog", true)
        dialog.arguments = bundle
        // The dialog is shown through the infographic fragment's parent fragment manager.
        dialog.show(fragment.parentFragmentManager, "sa")
    }
}
