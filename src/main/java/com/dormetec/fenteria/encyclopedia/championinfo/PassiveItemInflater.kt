/*
 * Inflates the passive item layout and returns a PassiveItemBinding from the root ConstraintLayout
 * and six of its children. Lookups run in the order button, goldTextView, goldTitle,
 * imageButtonLayout, imageDivider, imageView, labelTitle, subLabel, each only after the previous
 * one succeeded. The first failure throws a NullPointerException with that child's resource name.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import databinding.PassiveItemBinding
import app.support.ViewFinder

/** Inflates [PassiveItemBinding], failing when a required child view is missing. */
object PassiveItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    val root: View = (p0 as LayoutInflater).inflate(R.layout.passive_item, p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    var id = R.id.button
    val button: FrameLayout? = ViewFinder.findChildViewById(root, R.id.button)
    if (button != null) {
      id = R.id.goldTextView
      val goldTextView: TextView? = ViewFinder.findChildViewById(root, R.id.goldTextView)
      if (goldTextView != null) {
        id = R.id.goldTitle
        val goldTitle: TextView? = ViewFinder.findChildViewById(root, R.id.goldTitle)
        if (goldTitle != null) {
          // imageButtonLayout is looked up as a ConstraintLayout Barrier and only needs to exist;
          // it is not stored in the binding.
          id = R.id.imageButtonLayout
          if (ViewFinder.findChildViewById<Barrier>(root, R.id.imageButtonLayout) != null) {
            id = R.id.imageDivider
            val imageDivider: View? = ViewFinder.findChildViewById(root, R.id.imageDivider)
            if (imageDivider != null) {
              id = R.id.imageView
              val imageView: ImageView? = ViewFinder.findChildViewById(root, R.id.imageView)
              if (imageView != null) {
                id = R.id.labelTitle
                val labelTitle: TextView? = ViewFinder.findChildViewById(root, R.id.labelTitle)
                if (labelTitle != null) {
                  id = R.id.subLabel
                  // subLabel, like imageButtonLayout, is required but not passed on. For example,
                  // if only subLabel is absent, the exception names id/subLabel after seven
                  // successful lookups.
                  if (ViewFinder.findChildViewById<TextView>(root, R.id.subLabel) != null) {
                    return PassiveItemBinding(root as ConstraintLayout, button, goldTextView, goldTitle,
                        imageDivider, imageView, labelTitle)
                  }
                }
              }
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
  }
}
