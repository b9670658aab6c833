/*
 * Routes a perk tap, given as an Int, a Rect and a Perk, according to kind. Kind 0 forwards the
 * tap to AddOrEditBuildFragment.onPerkSelected. The other kinds open an encyclopedia perks page
 * for the perk's id. Kind 1 expects the owner to be an AddOrEditBuildFragment and shows the page
 * through FragmentShower. Any other kind expects a MyBuildDetailsFragment and shows the dialog
 * directly. If the owner's real type does not match the kind, the cast throws.
 */
package com.dormetec.fenteria.mybuild

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.util.UiHelpers
import app.perks.Perk
import app.functions.ThreeArgFunction
import fragments.FragmentShower
import java.io.Serializable

class PerkInfoLauncher(private val owner: Fragment, private val kind: Int) : (Any?, Any?, Any?) -> Any?, ThreeArgFunction {
    // PerksView hands its taps on as a ThreeArgFunction.
    override fun apply3(arg1: Any?, arg2: Any?, arg3: Any?): Any? = invoke(arg1, arg2, arg3)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(kind) {
            // Only this branch uses the Int and the Rect, and the other branches cast them just to
            // check their types.
            0 -> (owner as AddOrEditBuildFragment).onPerkSelected(p1 as Int, p2 as Rect, p3 as Perk)
            1 -> {
                p1 as Int
                p2 as Rect
                val perk = p3 as Perk
                val type = EncyclopediaFragment.PageType.Perks
                val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                val bundle = Bundle()
                bundle.putInt("id", perk.id)
                // PerksPageType is stored as Parcelable if it implements that interface, otherwise
                // as Serializable, and otherwise nothing is written under type.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", (type as Any) as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                // hint is put in as an explicit null instead of being left out.
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                dialog.arguments = bundle

                FragmentShower.show(dialog, (owner as AddOrEditBuildFragment).childFragmentManager, "ASDF")
            }
            else -> {
                p1 as Int
                p2 as Rect
                val perk = p3 as Perk
                val type = EncyclopediaFragment.PageType.Perks
                val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                val bundle = Bundle()
                bundle.putInt("id", perk.id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", (type as Any) as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                dialog.arguments = bundle

                dialog.show((owner as MyBuildDetailsFragment).childFragmentManager, "perks_info")
            }
        }
        return Unit
    }
}
