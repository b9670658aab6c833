/*
 * Handles taps in the team preview dialog by opening an encyclopedia entry as a dialog. Kind 0
 * receives a champion view whose string tag is the lookup key, while any other kind receives a
 * TftTraitInfo and uses its key. Both resolve the key to an id through the fragment's tftLibrary,
 * then build the same argument bundle and show the dialog on the parent fragment manager.
 */
package com.dormetec.fenteria.tft

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.tft.TftTraitInfo
import java.io.Serializable

class TeamPreviewClickHandler(
    private val fragment: TftTeamPreviewDialogFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val champView = value as View
                // Views without a string tag are ignored
                val champId = champView.tag as? String ?: return Unit
                // An unknown key yields null, and the tap then does nothing.
                val id = fragment.tftLibrary.getIdByKey(champId) ?: return Unit
                val type = EncyclopediaFragment.PageType.Tft
                val dialog = EncyclopediaDialogFragment()
                val bundle = Bundle()
                bundle.putInt("id", id)
                // The page type goes in as a Parcelable if that enum implements it, otherwise as a
                // Serializable; if it implements neither, the bundle has no "type" entry.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                dialog.arguments = bundle
                // commitAllowingStateLoss lets the dialog be added even after the parent has saved
                // its state, at the cost that the addition may not survive a restore.
                fragment.parentFragmentManager.beginTransaction()
                    .add(dialog, "sa")
                    .commitAllowingStateLoss()
            }
            else -> {
                val traitInfo = value as TftTraitInfo
                val id = fragment.tftLibrary.getIdByKey(traitInfo.key) ?: return Unit
                val type = EncyclopediaFragment.PageType.Tft
                val dialog = EncyclopediaDialogFragment()
                val bundle = Bundle()
                bundle.putInt("id", id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                dialog.arguments = bundle
                fragment.parentFragmentManager.beginTransaction()
                    .add(dialog, "sa")
                    .commitAllowingStateLoss()
            }
        }
        return Unit
    }
}
