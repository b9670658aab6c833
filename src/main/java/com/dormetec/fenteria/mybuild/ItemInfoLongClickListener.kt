/*
 * On a long press in the item picker, opens an encyclopedia dialog for the ItemInfo stored in the
 * pressed view's tag. The dialog is shown in the picker's child fragment manager, and the press is
 * reported as consumed.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.items.ItemInfo
import app.util.UiHelpers
import java.io.Serializable

class ItemInfoLongClickListener(private val picker: ItemPickerDialogFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val itemInfo = view.tag as ItemInfo
        val type = EncyclopediaFragment.PageType.Item
        val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
        val bundle = Bundle()
        bundle.putInt("id", itemInfo.id)
        // The page type is stored as Parcelable or Serializable, depending on which interface
        // PageType implements. If it implements neither, nothing is written under type.
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            bundle.putParcelable("type", (type as Any) as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            bundle.putSerializable("type", type)
        }
        bundle.putString("hint", null)
        bundle.putBoolean("isDialog", true)
        dialog.arguments = bundle

        dialog.show(picker.childFragmentManager, "blah")
        return true
    }
}
