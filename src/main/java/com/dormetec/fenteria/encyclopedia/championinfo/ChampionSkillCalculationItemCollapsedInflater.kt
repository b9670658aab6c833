/*
 * Inflates the collapsed skill-calculation layout and optionally adds it to the parent. It returns
 * a ConstraintButtonListBinding holding the root ConstraintLayout and its expandButton.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import app.ui.binding.ConstraintButtonListBinding
import app.support.ViewFinder

/** Inflates [ConstraintButtonListBinding], failing when a required child view is missing. */
object ChampionSkillCalculationItemCollapsedInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_skill_calculation_item_collapsed,
        p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    // id never changes here because expandButton is the only required child; if it is missing, the
    // NullPointerException names that ID.
    val id = R.id.expandButton
    val expandButton: Button? = ViewFinder.findChildViewById(root, R.id.expandButton)
    if (expandButton != null) {
      return ConstraintButtonListBinding(root as ConstraintLayout, expandButton)
    }
    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
  }
}
