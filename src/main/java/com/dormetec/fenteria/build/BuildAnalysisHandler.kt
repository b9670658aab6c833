/*
 * Runs a three-argument callback whose action depends on the integer selector. Selector 0 binds a
 * header row: it wires the header button to a click listener carrying the header's build, or hides
 * the button when there is none. Every other selector opens an encyclopedia dialog for the perk
 * passed third. Selector 1 shows it through a BuildInfographicFragment, while the remaining branch
 * adds it to a ChampionBuildDialogFragment, and only while that fragment is added.
 */
package com.dormetec.fenteria.build

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.databinding.BuildAnalysisHeaderBinding
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.perks.Perk
import java.io.Serializable

// Three-argument callback whose action is picked by [selector]; [target] is the object it acts on.
class BuildAnalysisHandler(val target: Any?, val selector: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when(selector) {
            0 -> {
                p1 as BuildAnalysisFragment.BuildAnalysisAdapter.Item.HeaderItem
                p2 as BuildAnalysisHeaderBinding
                p3 as RecyclerView.ViewHolder
                val bc=p1.bc
                if (bc != null) {
                    // The target must be a BuildAnalysisActions here, otherwise the cast throws;
                    // the listener is built with selector 2 and the non-null build.
                    p2.button.setOnClickListener(BuildClickListener(target as BuildAnalysisActions,2, bc))
                } else {
                    // GONE also frees the button's layout space, so a header without a build shows
                    // no gap.
                    p2.button.visibility = View.GONE
                }
            }
            // The Int and Rect arguments are cast only as type checks; only the perk's id is used.
            1 -> {p1 as Int
                p2 as Rect
                p3 as Perk
                val type = EncyclopediaFragment.PageType.Perks
                val fragment = EncyclopediaDialogFragment()
                val bundle = Bundle()
                bundle.putInt("id", p3.id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                fragment.arguments = bundle
                // show() commits the dialog's own transaction under tag "perks_info", unlike the
                // "sa" tag the other branch adds with state loss allowed.
                fragment.show((target as BuildInfographicFragment).childFragmentManager, "perks_info")
            }
            else -> {p1 as Int
            p2 as Rect?
            p3 as Perk?
                val owner = target as ChampionBuildDialogFragment
                // Nothing happens when the owner is not added, so a null perk is tolerated only in that
                // case.
                if (owner.isAdded) {
                    // If the owner is added but the perk is null, the !! throws
                    // NullPointerException.
                    val id = p3!!.id
                    val type = EncyclopediaFragment.PageType.Perks
                    val fragment = EncyclopediaDialogFragment()
                    val bundle = Bundle()
                    bundle.putInt("id", id)
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        bundle.putParcelable("type", type as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        bundle.putSerializable("type", type)
                    }
                    bundle.putString("hint", null)
                    bundle.putBoolean("isDialog", true)
                    fragment.arguments = bundle
                    owner.childFragmentManager.beginTransaction().add(fragment, "sa").commitAllowingStateLoss()
                }
            }
        }
    }
}
