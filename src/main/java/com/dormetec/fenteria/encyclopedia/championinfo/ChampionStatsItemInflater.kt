/*
 * Inflates the champion stats layout, a LinearLayout of stat text views, and returns a
 * ChampionStatsItemBinding. The ten cluster TextViews, from clusterArmor to clusterMoveSpeed, are
 * fetched in a fixed nested order, and then title is checked. Each step first stores its ID in id,
 * so the NullPointerException thrown at the end names the first child that could not be found.
 * Attachment to the parent, when requested, happens before any of these lookups.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetec.fenteria.R
import app.ui.binding.ChampionStatsItemBinding
import app.support.ViewFinder

/** Inflates [ChampionStatsItemBinding], failing when a required child view is missing. */
object ChampionStatsItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    // Unattached inflation returns the LinearLayout itself. A null parent fails the cast here, and
    // a non-Boolean third argument fails the flag cast on the next line.
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_stats_item, p1 as ViewGroup, false)
    if (p2 as Boolean) {
      p1.addView(root)
    }
    // With clusterArmor present but clusterArmorPen missing, id is R.id.clusterArmorPen when the
    // chain breaks, so the message ends with that ID's resource name.
    var id = R.id.clusterArmor
    val clusterArmor: TextView? = ViewFinder.findChildViewById(root, R.id.clusterArmor)
    if (clusterArmor != null) {
      id = R.id.clusterArmorPen
      val clusterArmorPen: TextView? = ViewFinder.findChildViewById(root, R.id.clusterArmorPen)
      if (clusterArmorPen != null) {
        id = R.id.clusterAttackDamage
        val clusterAttackDamage: TextView? = ViewFinder.findChildViewById(root, R.id.clusterAttackDamage)
        if (clusterAttackDamage != null) {
          id = R.id.clusterAttackSpeed
          val clusterAttackSpeed: TextView? = ViewFinder.findChildViewById(root, R.id.clusterAttackSpeed)
          if (clusterAttackSpeed != null) {
            id = R.id.clusterCrit
            val clusterCrit: TextView? = ViewFinder.findChildViewById(root, R.id.clusterCrit)
            if (clusterCrit != null) {
              id = R.id.clusterHP
              val clusterHP: TextView? = ViewFinder.findChildViewById(root, R.id.clusterHP)
              if (clusterHP != null) {
                id = R.id.clusterHPRegen
                val clusterHPRegen: TextView? = ViewFinder.findChildViewById(root, R.id.clusterHPRegen)
                if (clusterHPRegen != null) {
                  id = R.id.clusterMP
                  val clusterMP: TextView? = ViewFinder.findChildViewById(root, R.id.clusterMP)
                  if (clusterMP != null) {
                    id = R.id.clusterMPRegen
                    val clusterMPRegen: TextView? = ViewFinder.findChildViewById(root, R.id.clusterMPRegen)
                    if (clusterMPRegen != null) {
                      id = R.id.clusterMoveSpeed
                      val clusterMoveSpeed: TextView? = ViewFinder.findChildViewById(root, R.id.clusterMoveSpeed)
                      if (clusterMoveSpeed != null) {
                        id = R.id.title
                        if (ViewFinder.findChildViewById<TextView>(root, R.id.title) != null) {
                          // Constructor arguments follow the lookup order; title is checked above
                          // but not included. A root that is not a LinearLayout makes this cast
                          // throw.
                          return ChampionStatsItemBinding(root as LinearLayout, clusterArmor,
                              clusterArmorPen, clusterAttackDamage, clusterAttackSpeed, clusterCrit,
                              clusterHP, clusterHPRegen, clusterMP, clusterMPRegen, clusterMoveSpeed)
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
