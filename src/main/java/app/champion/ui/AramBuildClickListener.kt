/*
 * Opens an encyclopedia page as a dialog when an ARAM build icon is tapped. The entry ID comes
 * from the tapped view's tag. The mode fixed at construction picks the page type: 0 shows a
 * summoner spell page, and any other value shows an item page. Both branches build the same
 * argument bundle and add the dialog through the parent fragment manager of the owning fragment.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dormetec.fenteria.champion_builds.fragments.AramBuildFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

/**
 * The click listener for the ARAM build clickable elements.
 *
 * @param mode 0 for summoner spell, otherwise item
 */
class AramBuildClickListener(
    private val fragment: AramBuildFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The tag must hold a boxed Int that was set when the icon was bound; any other
                // tag, or a null view, throws before a dialog is made.
                val id = v!!.tag as Int
                val type = EncyclopediaFragment.PageType.SummonerSpell
                val dialog = EncyclopediaDialogFragment()
                val args = Bundle()
                args.putInt("id", id)
                // PageType is stored as a Parcelable if it implements that interface, and as a
                // Serializable otherwise; if it implements neither, the bundle has no "type"
                // entry.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.arguments = args
                val transaction = fragment.parentFragmentManager.beginTransaction()
                transaction.add(dialog, "sa")
                // This commit goes through even after the activity has saved its state, but the
                // added dialog is not kept if that state is later restored.
                transaction.commitAllowingStateLoss()
            }
            else -> {
                // The steps are the same as in the summoner spell branch; only the page type
                // differs.
                val id = v!!.tag as Int
                val type = EncyclopediaFragment.PageType.Item
                val dialog = EncyclopediaDialogFragment()
                val args = Bundle()
                args.putInt("id", id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.arguments = args
                val transaction = fragment.parentFragmentManager.beginTransaction()
                transaction.add(dialog, "sa")
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
