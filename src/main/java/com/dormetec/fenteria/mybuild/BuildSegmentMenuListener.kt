/*
 * Handles the popup menu of a build segment row. The chosen entry either opens the rename dialog
 * in the fragment's child manager or removes the segment through the adapter.
 */
package com.dormetec.fenteria.mybuild

import android.view.MenuItem
import android.view.View
import com.dormetec.fenteria.R
import androidx.appcompat.widget.PopupMenu

class BuildSegmentMenuListener(
    private val view: View,
    private val adapter: AddOrEditBuildFragment.ItemBuildAdapter,
    private val fragment: AddOrEditBuildFragment
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The anchor view's tag must hold a BuildSegment, or this cast throws.
        val segment = view.tag as BuildSegment
        return when(item.itemId) {
            R.id.menu_item_edit_name -> {
                AddBuildSegmentDialogFragment.newInstance(segment)
                    .show(fragment.childFragmentManager, "a")
                true
            }
            R.id.menu_item_delete -> {
                adapter.removeSegment(segment)
                true
            }
            else -> false
        }
    }
}
