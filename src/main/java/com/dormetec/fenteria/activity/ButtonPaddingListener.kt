/*
 * When the button is attached to a window, this pads its grandparent, or its parent if that has no
 * parent of its own. The end-side padding is set to half the start-side padding, following the
 * container's layout direction. Detaching does nothing.
 */
package com.dormetec.fenteria.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

class ButtonPaddingListener(private val button: ImageButton) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {
    var clipContainer: ViewGroup? = button.parent as? ViewGroup
    if (clipContainer != null && clipContainer.parent != null) {
      clipContainer = clipContainer.parent as ViewGroup
    }

    if (clipContainer != null) {
      if (clipContainer.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
        // The end padding comes from the start padding, so reattaching gives the same result. For
        // example, a left padding of 24 gives a right padding of 12.
        clipContainer.setPadding(clipContainer.paddingLeft,
                                 clipContainer.paddingTop,
                                 clipContainer.paddingLeft / 2,
                                 clipContainer.paddingBottom)
      } else {
        clipContainer.setPadding(clipContainer.paddingRight / 2,
                                 clipContainer.paddingTop,
                                 clipContainer.paddingRight,
                                 clipContainer.paddingBottom)
      }
    }
  }

  override fun onViewDetachedFromWindow(v: View) {}
}
