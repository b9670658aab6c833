/*
 * Inflates the skills title layout and returns a ChampionSkillsTitleItemBinding built from the
 * root ConstraintLayout, two Chip views, a ChipGroup and an ImageView. Children are looked up in
 * the order passiveCurrentChip, passiveInfoFlow, passiveInfoToggle, titleChip, title. The first
 * one missing is reported through a NullPointerException carrying its resource name.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.ui.binding.ChampionSkillsTitleItemBinding
import app.support.ViewFinder

/** Inflates [ChampionSkillsTitleItemBinding], failing when a required child view is missing. */
object ChampionSkillsTitleItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_skills_title_item,
        p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    // id is updated before each lookup, so the thrown message always refers to the lookup that
    // failed, not to the last one that succeeded.
    var id = R.id.passiveCurrentChip
    val passiveCurrentChip: Chip? = ViewFinder.findChildViewById(root, R.id.passiveCurrentChip)
    if (passiveCurrentChip != null) {
      id = R.id.passiveInfoFlow
      val passiveInfoFlow: ChipGroup? = ViewFinder.findChildViewById(root, R.id.passiveInfoFlow)
      if (passiveInfoFlow != null) {
        id = R.id.passiveInfoToggle
        val passiveInfoToggle: ImageView? = ViewFinder.findChildViewById(root, R.id.passiveInfoToggle)
        if (passiveInfoToggle != null) {
          id = R.id.titleChip
          val titleChip: Chip? = ViewFinder.findChildViewById(root, R.id.titleChip)
          if (titleChip != null) {
            id = R.id.title
            // title must be present but the binding does not take it; a missing title still aborts
            // inflation.
            if (ViewFinder.findChildViewById<TextView>(root, R.id.title) != null) {
              return ChampionSkillsTitleItemBinding(root as ConstraintLayout, passiveCurrentChip,
                  passiveInfoFlow, passiveInfoToggle, titleChip)
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
  }
}
