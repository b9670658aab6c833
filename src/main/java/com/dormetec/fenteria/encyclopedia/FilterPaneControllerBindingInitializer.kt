/*
 * Inflates the item filter frame into the controller's container, attaches it, then wraps the
 * frame, its overlay view and its filter sheet in one binding. The overlay is looked up first and
 * the sheet second. If either is absent, the error names the ID of the first view that could not
 * be found.
 */
package com.dormetec.fenteria.encyclopedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ItemFilterView
import app.encyclopedia.ItemFilterSheetController
import app.ui.binding.FrameItemFilterBinding

internal class FilterPaneControllerBindingInitializer(private val controller: ItemFilterSheetController) :
    kotlin.jvm.functions.Function0<FrameItemFilterBinding> {
  override fun invoke(): FrameItemFilterBinding {
    val layoutInflater: LayoutInflater = LayoutInflater.from(controller.context)
    val parent: ViewGroup = controller.container
    // Inflating with attachToRoot false and then calling addView attaches the root exactly once,
    // while the root itself is still returned for the lookups.
    val root: View = layoutInflater.inflate(R.layout.frame_item_filter, parent,
        false)
    parent.addView(root)
    var id: Int = R.id.item_filter_overlay
    val bottomSheetScrim = ViewBindings.findChildViewById<View>(root, id)
    if (bottomSheetScrim != null) {
      id = R.id.item_filter_sheet
      val filterPane = ViewBindings.findChildViewById<ItemFilterView>(root, id)
      if (filterPane != null) {
        return FrameItemFilterBinding(root as FrameLayout, bottomSheetScrim,
            filterPane)
      }
    }
    val exception: NullPointerException = NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
    throw exception
  }
}
