/*
 * Opens an encyclopedia dialog for a tapped view in OpGgBuildFragment. The ordinal passed at
 * construction fixes the page type and the view tag supplies the id. Apart from the page type, the
 * three branches run identical steps: they build an arguments Bundle and add the dialog to the
 * parent fragment manager.
 */
package app.champion.ui

import android.os.Parcelable
import android.view.View
import app.util.UiHelpers
import com.dormetec.fenteria.champion_builds.fragments.OpGgBuildFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

/**
 * Click listener in OpGgBuildFragment:
 * - Opens an encyclopedia dialog for the clicked item (0), summoner spell (1) or champion (other)
 */
class EncyclopediaClickListener(
    val fragment: OpGgBuildFragment,
    val ordinal: Int
) : View.OnClickListener {
    /**
     * The view's tag holds the entry id; negative ids are ignored.
     */
    override fun onClick(v: View) {
        when (ordinal) {
            0 -> {
                // The cast throws if the tag is missing or is not an Int, so every view using this
                // listener needs an Int tag.
                val id = v.tag as Int
                if (id < 0) return
                val page = EncyclopediaFragment.PageType.Item
                // Assigning args below replaces any arguments the dialog already has, which is why
                // type is stored again in args.
                val dialog = UiHelpers.newDialogFragment(page, "type")
                val args = UiHelpers.bundleOfInt(id, "id")
                // The Parcelable test comes first; if PageType is neither Parcelable nor
                // Serializable, the type key is left out of args.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", page)
                }
                // For these dialogs, hint is always null and isDialog is always true.
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.arguments = args
                val fm = fragment.parentFragmentManager
                // commitAllowingStateLoss lets the commit go through even after the parent's state
                // is saved; in that case the dialog is not part of the saved state. Every dialog
                // uses the tag sa.
                fm.beginTransaction().add(dialog, "sa").commitAllowingStateLoss()
            }

            1 -> {
                val id = v.tag as Int
                if (id < 0) return
                // Same steps as the item branch; only the page type differs.
                val page = EncyclopediaFragment.PageType.SummonerSpell
                val dialog = UiHelpers.newDialogFragment(page, "type")
                val args = UiHelpers.bundleOfInt(id, "id")
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", page)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.arguments = args
                val fm = fragment.parentFragmentManager
                fm.beginTransaction().add(dialog, "sa").commitAllowingStateLoss()
            }

            else -> {
                val id = v.tag as Int
                if (id < 0) return
                // Any ordinal other than 0 or 1 opens a champion page.
                val page = EncyclopediaFragment.PageType.Champion
                val dialog = UiHelpers.newDialogFragment(page, "type")
                val args = UiHelpers.bundleOfInt(id, "id")
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", page)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.arguments = args
                val fm = fragment.parentFragmentManager
                fm.beginTransaction().add(dialog, "sa").commitAllowingStateLoss()
            }
        }
    }
}
