/*
 * Inflates the collapsed lore layout and optionally attaches it to the parent. It wraps the root
 * LinearLayout and its required text view in a LinearDualTextBinding, and throws a
 * NullPointerException naming the text ID when that view is absent.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetec.fenteria.R
import app.ui.binding.LinearDualTextBinding
import app.support.ViewFinder

/** Inflates [LinearDualTextBinding], failing when a required child view is missing. */
object ChampionLoreItemCollapsedInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_lore_item_collapsed, p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    val layout = root as LinearLayout
    val id = R.id.text
    val textView: TextView? = ViewFinder.findChildViewById(root, R.id.text)
    if (textView != null) {
      // The root is passed as both of the first two arguments.
      return LinearDualTextBinding(layout, layout, textView)
    }
    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
  }
}
