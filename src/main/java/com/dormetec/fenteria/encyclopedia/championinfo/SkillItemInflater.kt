/*
 * Inflates the skill item layout and returns a SkillItemBinding built from the root
 * ConstraintLayout and eight children. Each child is fetched through ViewFinder in the order
 * button, goldTextView, maxValue, goldTitle, imageView, labelTitle, statValue, subLabel. id is
 * advanced before every fetch, so the NullPointerException thrown when the chain breaks names the
 * first child that is absent.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import databinding.SkillItemBinding
import app.support.ViewFinder

/** Inflates [SkillItemBinding], failing when a required child view is missing. */
object SkillItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    // Inflating without attaching returns the item root itself; the parent supplies only layout
    // params unless the flag asks for attachment below.
    val root: View = (p0 as LayoutInflater).inflate(R.layout.skill_item,
        p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    var id = R.id.button
    val button: FrameLayout? = ViewFinder.findChildViewById(root, R.id.button)
    if (button != null) {
      id = R.id.goldTextView
      val goldTextView: TextView? = ViewFinder.findChildViewById(root, R.id.goldTextView)
      if (goldTextView != null) {
        id = R.id.maxValue
        val maxValue: TextView? = ViewFinder.findChildViewById(root, R.id.maxValue)
        if (maxValue != null) {
          id = R.id.goldTitle
          val goldTitle: TextView? = ViewFinder.findChildViewById(root, R.id.goldTitle)
          if (goldTitle != null) {
            id = R.id.imageView
            val imageView: ImageView? = ViewFinder.findChildViewById(root, R.id.imageView)
            if (imageView != null) {
              id = R.id.labelTitle
              val labelTitle: TextView? = ViewFinder.findChildViewById(root, R.id.labelTitle)
              if (labelTitle != null) {
                id = R.id.statValue
                val statValue: TextView? = ViewFinder.findChildViewById(root, R.id.statValue)
                if (statValue != null) {
                  id = R.id.subLabel
                  val subLabel: TextView? = ViewFinder.findChildViewById(root, R.id.subLabel)
                  if (subLabel != null) {
                    // Every looked-up child reaches the constructor here, in lookup order, so
                    // adding a required view means a new nested lookup plus a matching argument.
                    return SkillItemBinding(root as ConstraintLayout, button, goldTextView,
                        maxValue, goldTitle, imageView, labelTitle, statValue, subLabel)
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
