/*
 * Inflates the expanded lore layout and builds a ChampionLoreItemExpandedBinding from its root
 * ConstraintLayout. The text, text1, text2 and title children are checked in that order, and the
 * first one missing is reported by its resource name in a NullPointerException.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import app.ui.binding.ChampionLoreItemExpandedBinding
import app.support.ViewFinder

/** Inflates [ChampionLoreItemExpandedBinding], failing when a required child view is missing. */
object ChampionLoreItemExpandedInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_lore_item_expanded,
        p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    // This cast runs before any lookup, so a root of another type fails with a ClassCastException
    // even when all the children exist.
    val layout = root as ConstraintLayout
    var id = R.id.text
    val textView: TextView? = ViewFinder.findChildViewById(root, R.id.text)
    if (textView != null) {
      id = R.id.text1
      val text: TextView? = ViewFinder.findChildViewById(root, R.id.text1)
      if (text != null) {
        id = R.id.text2
        // text2 and title only have to exist; the binding receives just text and text1.
        if (ViewFinder.findChildViewById<TextView>(root, R.id.text2) != null) {
          id = R.id.title
          if (ViewFinder.findChildViewById<TextView>(root, R.id.title) != null) {
            return ChampionLoreItemExpandedBinding(layout, layout, textView, text)
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
  }
}
