package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

/**
 * On-click listener that opens the item encyclopedia page as a dialog.
 *
 * @param id The ID of the item, or -1 to do nothing
 * @param hint A hint to display in the item encyclopedia page
 * @param fragment The fragment that spawned the click handler
 */
class GuideItemClickListener(
    private val id: Int,
    private val hint: String,
    private val fragment: GuideFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // -1 marks a slot with no item, so the click is ignored.
        if (id == -1) {
            return
        }

        val type = EncyclopediaFragment.PageType.Item
        val dialog = EncyclopediaDialogFragment()
        val args = Bundle()
        args.putInt("id", id)
        // Stored as Parcelable if the page type implements it, else as Serializable.
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putParcelable("type", type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putSerializable("type", type)
        }
        // Unlike the probuild listener, the caller's hint is passed through here.
        args.putString("hint", hint)
        args.putBoolean("isDialog", true)
        dialog.arguments = args
        // Shown with tag "sa", the same tag the other encyclopedia dialogs use.
        dialog.show(fragment.parentFragmentManager, "sa")
    }
}
