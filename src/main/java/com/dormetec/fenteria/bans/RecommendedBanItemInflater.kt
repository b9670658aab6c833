package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.support.ViewFinder
import app.ui.binding.RecommendedBanItemBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView

/**
 * Inflates recommended_ban_item. All six child views must be present and the root must be a
 * FrameLayout, or this throws.
 */
object RecommendedBanItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> Any {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): Any {
        // The view is inflated with attachToRoot false so that viewGroup can still supply layout
        // params. It is attached below only when b is true.
        val rootView: View = layoutInflater.inflate(R.layout.recommended_ban_item,
            viewGroup, false)
        // viewGroup must not be null when b is true.
        if (b) viewGroup!!.addView(rootView)

        // the id of the first required view that is missing from the layout
        var missingId = 2131361941
        // Lookups are nested, so each runs only after the one before it succeeds. missingId is
        // updated first, so the exception reports the first absent view.
        val firstText = ViewFinder.findChildViewById<TextView>(rootView, 2131361941)
        if (firstText != null) {
            missingId = 2131361997
            val secondText = ViewFinder.findChildViewById<TextView>(rootView, 2131361997)
            if (secondText != null) {
                missingId = 2131362229
                val row = ViewFinder.findChildViewById<LinearLayout>(rootView, 2131362229)
                if (row != null) {
                    missingId = 2131362631
                    val championImage = ViewFinder.findChildViewById<ChampionImageView>(rootView, 2131362631)
                    if (championImage != null) {
                        missingId = 2131362851
                        val thirdText = ViewFinder.findChildViewById<TextView>(rootView, 2131362851)
                        if (thirdText != null) {
                            missingId = 2131363622
                            val fourthText = ViewFinder.findChildViewById<TextView>(rootView, 2131363622)
                            if (fourthText != null) {
                                return RecommendedBanItemBinding(rootView as FrameLayout, firstText, secondText,
                                    row, championImage, thirdText, fourthText)
                            }
                        }
                    }
                }
            }
        }
        // The resource name is looked up only for the exception text.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
