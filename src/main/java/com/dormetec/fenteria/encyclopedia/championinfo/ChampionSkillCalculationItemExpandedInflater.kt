/*
 * Inflates the expanded skill-calculation card and returns a
 * ChampionSkillCalculationItemExpandedBinding whose root is a MaterialCardView. After optional
 * attachment to the parent, fifteen children are looked up one after another through ViewFinder.
 * Each lookup is nested inside the success of the previous one, and id is moved forward before
 * every lookup. The first absent child stops the chain and its resource name goes into the
 * NullPointerException. Only a full pass reaches the constructor.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import databinding.ChampionSkillCalculationItemExpandedBinding
import app.support.ViewFinder

/** Inflates [ChampionSkillCalculationItemExpandedBinding], failing when a required child view is missing. */
object ChampionSkillCalculationItemExpandedInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    // Inflating unattached makes the card itself the return value. The parent is cast here, so a
    // null or non-ViewGroup second argument fails before inflation.
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_skill_calculation_item_expanded,
        p1 as ViewGroup, false)
    // Attachment precedes the lookups, so a missing child leaves the already-added card in the
    // parent when the exception is thrown.
    if (p2 as Boolean) {
      p1.addView(root)
    }
    // headerText and championTitle are only checked for presence and are not passed to the
    // binding.
    var id = R.id.headerText
    if (ViewFinder.findChildViewById<TextView>(root, R.id.headerText) != null) {
      id = R.id.calculateButton
      val calculateButton: Button? = ViewFinder.findChildViewById(root, R.id.calculateButton)
      if (calculateButton != null) {
        id = R.id.championSubtitle
        val championSubtitle: TextView? = ViewFinder.findChildViewById(root, R.id.championSubtitle)
        if (championSubtitle != null) {
          id = R.id.championTitle
          if (ViewFinder.findChildViewById<TextView>(root, R.id.championTitle) != null) {
            id = R.id.graphOptionsLayout
            val graphOptionsLayout: TextInputLayout? = ViewFinder.findChildViewById(root, R.id.graphOptionsLayout)
            if (graphOptionsLayout != null) {
              // The seven SquareImageView slots, heroImage1 to heroImage7, are all required. If
              // heroImage5 is the first one missing, id has just been set to R.id.heroImage5, and
              // the exception names that ID even though heroImage1 to heroImage4 were found.
              id = R.id.heroImage1
              val heroImage1: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage1)
              if (heroImage1 != null) {
                id = R.id.heroImage2
                val heroImage2: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage2)
                if (heroImage2 != null) {
                  id = R.id.heroImage3
                  val heroImage3: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage3)
                  if (heroImage3 != null) {
                    id = R.id.heroImage4
                    val heroImage4: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage4)
                    if (heroImage4 != null) {
                      id = R.id.heroImage5
                      val heroImage5: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage5)
                      if (heroImage5 != null) {
                        id = R.id.heroImage6
                        val heroImage6: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage6)
                        if (heroImage6 != null) {
                          id = R.id.heroImage7
                          val heroImage7: SquareImageView? = ViewFinder.findChildViewById(root, R.id.heroImage7)
                          if (heroImage7 != null) {
                            id = R.id.passiveInfoToggle
                            val passiveInfoToggle: ImageView? = ViewFinder.findChildViewById(root, R.id.passiveInfoToggle)
                            if (passiveInfoToggle != null) {
                              id = R.id.linearLayout3
                              val linearLayout3: LinearLayout? = ViewFinder.findChildViewById(root, R.id.linearLayout3)
                              if (linearLayout3 != null) {
                                // userInput is the last check, so a layout missing only this child
                                // still fails after all fourteen earlier lookups have run.
                                id = R.id.userInput
                                val userInput: TextInputLayout? = ViewFinder.findChildViewById(root, R.id.userInput)
                                if (userInput != null) {
                                  // Arguments are positional and follow the lookup order from
                                  // calculateButton to userInput, leaving out headerText and
                                  // championTitle.
                                  return ChampionSkillCalculationItemExpandedBinding(root as MaterialCardView,
                                      calculateButton, championSubtitle, graphOptionsLayout,
                                      heroImage1, heroImage2, heroImage3, heroImage4, heroImage5,
                                      heroImage6, heroImage7, passiveInfoToggle, linearLayout3,
                                      userInput)
                                }
                              }
                            }
                          }
                        }
                      }
                    }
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
