/*
 * Inflates the champion basic-info layout into a ChampionBasicInfoItemBinding. It is called as a
 * plain three-argument function whose untyped arguments are a LayoutInflater, a parent ViewGroup
 * and an attach flag. The layout is inflated unattached and optionally added to the parent. Each
 * required child is then looked up through ViewFinder in a fixed order, and the first one that is
 * absent ends the chain and is named in a NullPointerException. Only when every lookup succeeds is
 * the binding built from the root ConstraintLayout and the found views.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.google.android.material.imageview.ShapeableImageView
import app.ui.binding.ChampionBasicInfoItemBinding
import app.support.ViewFinder

/** Inflates [ChampionBasicInfoItemBinding], failing when a required child view is missing. */
object ChampionBasicInfoItemInflater: (Any?, Any?, Any?) -> Any {
  public override operator fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ): Any {
    // Inflating with attachToRoot false lets the parent supply layout params while returning the
    // inflated view itself. A null or non-ViewGroup second argument fails this cast before
    // inflation runs.
    val root: View = (p0 as LayoutInflater).inflate(R.layout.champion_basic_info_item,
        p1 as ViewGroup, false)
    // Attachment happens before any lookup, so if a child is missing, the root has already been
    // added to the parent when the exception is thrown.
    if (p2 as Boolean) {
      p1.addView(root)
    }
    // id always holds the view currently being searched for, so on failure it names the first
    // missing child. For example, with bannerImage present but applyButton absent, the message
    // ends with the resource name of id/applyButton.
    var id = R.id.bannerImage
    if (ViewFinder.findChildViewById<ImageView>(root, R.id.bannerImage) != null) {
      id = R.id.applyButton
      val applyButton: Button? = ViewFinder.findChildViewById(root, R.id.applyButton)
      if (applyButton != null) {
        id = R.id.backButton
        val backButton: Button? = ViewFinder.findChildViewById(root, R.id.backButton)
        if (backButton != null) {
          id = R.id.clearButton
          val clearButton: Button? = ViewFinder.findChildViewById(root, R.id.clearButton)
          if (clearButton != null) {
            id = R.id.imageView
            val heroImage: ShapeableImageView? = ViewFinder.findChildViewById(root, R.id.imageView)
            if (heroImage != null) {
              id = R.id.heroSubtitle
              val heroSubtitle: TextView? = ViewFinder.findChildViewById(root, R.id.heroSubtitle)
              if (heroSubtitle != null) {
                id = R.id.heroTitle
                val heroTitle: TextView? = ViewFinder.findChildViewById(root, R.id.heroTitle)
                if (heroTitle != null) {
                  id = R.id.imageBackgroundImage
                  // imageBackgroundImage, like bannerImage, must exist, but it is not handed to
                  // the binding.
                  if (ViewFinder.findChildViewById<ImageView>(root, R.id.imageBackgroundImage) != null) {
                    id = R.id.imageSubtitleText
                    val imageSubtitleText: TextView? = ViewFinder.findChildViewById(root, R.id.imageSubtitleText)
                    if (imageSubtitleText != null) {
                      id = R.id.imageTitleText
                      val imageTitleText: TextView? = ViewFinder.findChildViewById(root, R.id.imageTitleText)
                      if (imageTitleText != null) {
                        id = R.id.title
                        val textView: TextView? = ViewFinder.findChildViewById(root, R.id.title)
                        if (textView != null) {
                          return ChampionBasicInfoItemBinding(root as ConstraintLayout, applyButton,
                              backButton, clearButton, heroImage, heroSubtitle, heroTitle,
                              imageSubtitleText, imageTitleText, textView)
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
