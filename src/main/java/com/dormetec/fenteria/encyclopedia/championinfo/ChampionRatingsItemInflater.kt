/*
 * Inflates the champion ratings layout, which holds an MPAndroidChart RadarChart, and returns a
 * ConstraintRadarBinding. The children gamesPlayed, progressBar5, radarChart and text8 are checked
 * in that order. The first one missing is named in a NullPointerException built from the current
 * value of id.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.github.mikephil.charting.charts.RadarChart
import app.ui.binding.ConstraintRadarBinding
import app.support.ViewFinder

/** Inflates [ConstraintRadarBinding], failing when a required child view is missing. */
object ChampionRatingsItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_ratings_item,
        p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    var id = R.id.gamesPlayed
    if (ViewFinder.findChildViewById<TextView>(root, R.id.gamesPlayed) != null) {
      id = R.id.progressBar5
      val progressBar5: ProgressBar? = ViewFinder.findChildViewById(root, R.id.progressBar5)
      if (progressBar5 != null) {
        id = R.id.radarChart
        val radarChart: RadarChart? = ViewFinder.findChildViewById(root, R.id.radarChart)
        if (radarChart != null) {
          id = R.id.text8
          if (ViewFinder.findChildViewById<TextView>(root, R.id.text8) != null) {
            // Of the four checked children, only progressBar5 and radarChart reach the binding.
            // The root must be a ConstraintLayout or this cast throws.
            return ConstraintRadarBinding(root as ConstraintLayout, progressBar5,
                radarChart)
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
  }
}
