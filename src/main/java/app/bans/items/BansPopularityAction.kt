/*
 * Handles actions from the popularity bans list for one BansByPopularityFragment. Kind 0 opens the
 * tapped champion's encyclopedia page as a dialog. Every other kind casts the argument to View and
 * reloads the fragment's data.
 */
package app.bans.items


import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.champions.ChampionInfo2
import app.util.UiHelpers
import com.dormetec.fenteria.bans.BansByPopularityFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

class BansPopularityAction(
    private val fragment: BansByPopularityFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val info = o as ChampionInfo2
                with(fragment) {
                    // Nothing opens once the fragment is detached, because parentFragmentManager
                    // requires an attached fragment.
                    if (isAdded) {
                        val type = EncyclopediaFragment.PageType.Champion
                        val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                        val args = Bundle()
                        args.putInt("id", info.id)
                        // The page type goes in as Parcelable or Serializable, whichever it supports
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            args.putParcelable("type", type as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            args.putSerializable("type", type as Serializable)
                        }
                        args.putString("hint", null)
                        args.putBoolean("isDialog", true)
                        // Assigning the arguments replaces any Bundle the factory set on the
                        // dialog.
                        dialog.arguments = args
                        // The commit runs immediately and is allowed even after the fragment
                        // manager has saved its state.
                        parentFragmentManager.beginTransaction().add(dialog, "asdf").commitNowAllowingStateLoss()
                    }
                }
            }
            else -> {
                o as View
                fragment.refresh(true)
                fragment.webAdapter.reset()
            }
        }
    }
}
