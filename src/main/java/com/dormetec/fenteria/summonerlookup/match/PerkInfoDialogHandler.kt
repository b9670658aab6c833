/*
 * Opens the encyclopedia's Perks page as a dialog for a tapped perk, shown on the
 * PlayerBuildsFragment's parentFragmentManager.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import app.perks.Perk
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

class PerkInfoDialogHandler(
    val fragment: PlayerBuildsFragment
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The casts require an Int, a Rect and a Perk in that order, so a wrong or null argument
     * throws before any dialog is built.
     */
    override fun invoke(perkIndex: Any?, position: Any?, perkInfo: Any?): Any? {
        perkIndex as Int
        position as Rect
        perkInfo as Perk
        val encycFragment = EncyclopediaDialogFragment()
        encycFragment.arguments = Bundle().apply {
            putInt("id", perkInfo.id)
            // PageType is stored as Parcelable if it implements that, otherwise as Serializable,
            // and the hint is explicitly null.
            if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                putParcelable("type", EncyclopediaFragment.PageType.Perks as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                putSerializable("type", EncyclopediaFragment.PageType.Perks)
            }
            putString("hint", null as String?)
        }.apply {
            putBoolean("isDialog", true)
        }
        val childFragmentManager = fragment.parentFragmentManager
        encycFragment.show(
            childFragmentManager, "sa"
        )
        // The result is always Unit.
        return Unit
    }
}
