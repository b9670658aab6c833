/*
 * Inflates one recommended-ban row and optionally attaches it to the parent. It binds six child
 * views into a RecommendedBanItemBinding: two texts, a LinearLayout, a ChampionImageView and two
 * more texts. Lookups run in a fixed order and stop at the first absent view. That view's resource
 * name goes into the thrown NullPointerException.
 */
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

object RecommendedBanItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> Any {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): Any {
        val rootView: View = layoutInflater.inflate(R.layout.recommended_ban_item,
            viewGroup, false)
        // A true flag with a null parent fails at the !! before any lookup runs.
        if (b) viewGroup!!.addView(rootView)

        // the id of the first required view that is missing from the layout
        var missingId = R.id.ban_rate
        val firstText = ViewFinder.findChildViewById<TextView>(rootView, R.id.ban_rate)
        // missingId is advanced just before each lookup, so it always names the view being sought;
        // if ban_rate and champion_name exist but item_cta does not, the error names item_cta.
        if (firstText != null) {
            missingId = R.id.champion_name
            val secondText = ViewFinder.findChildViewById<TextView>(rootView, R.id.champion_name)
            if (secondText != null) {
                missingId = R.id.item_cta
                val row = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.item_cta)
                if (row != null) {
                    missingId = R.id.iv_champion
                    val championImage = ViewFinder.findChildViewById<ChampionImageView>(rootView, R.id.iv_champion)
                    if (championImage != null) {
                        missingId = R.id.pick_rate
                        val thirdText = ViewFinder.findChildViewById<TextView>(rootView, R.id.pick_rate)
                        if (thirdText != null) {
                            missingId = R.id.recommended_ban_win_rate
                            val fourthText = ViewFinder.findChildViewById<TextView>(rootView, R.id.recommended_ban_win_rate)
                            if (fourthText != null) {
                                // The root is cast to FrameLayout; a layout whose root is another
                                // type throws ClassCastException here.
                                return RecommendedBanItemBinding(rootView as FrameLayout, firstText, secondText,
                                    row, championImage, thirdText, fourthText)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
