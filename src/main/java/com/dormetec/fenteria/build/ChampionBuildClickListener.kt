/*
 * Handles two kinds of clicks in the champion build dialog. Kind 0 opens the encyclopedia for the
 * clicked item as a child dialog, with the item id taken from the view's tag. Any other kind
 * navigates to the build editor for the dialog's champion. Arguments are passed by key in a
 * Bundle.
 */
package com.dormetec.fenteria.build

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

/** Opens the item encyclopedia dialog or the build editor for the dialog's champion. */
class ChampionBuildClickListener(private val fragment: ChampionBuildDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            // The tag must be an Int item id; any other tag makes this cast throw.
            val itemId = view.tag as Int
            val type = EncyclopediaFragment.PageType.Item
            val dialog = EncyclopediaFragment()
            val args = Bundle()
            args.putInt("id", itemId)
            // The page type is stored as Parcelable if its class implements that, otherwise as
            // Serializable; if it implements neither, no "type" entry is written.
            if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                args.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                args.putSerializable("type", type as Serializable)
            }
            args.putString("hint", null)
            args.putBoolean("isDialog", true)
            dialog.arguments = args
            val manager = fragment.childFragmentManager
            // commitAllowingStateLoss lets the dialog be added even after the fragment's state is
            // saved, but the transaction may then be lost on restore.
            manager.beginTransaction().add(dialog, "item_encyclopedia").commitAllowingStateLoss()
            return
        }
        // Any other kind opens the build editor, and only while the fragment has an activity.
        if (fragment.activity != null) {
            val editorData = fragment.bc
            val championId = editorData.championId
            val controller = fragment.findNavController()
            val args = Bundle()
            // The editor gets launched_from 2, the champion id from fragment.bc, no shared element
            // name and start page 7.
            args.putInt("launched_from", 2)
            args.putInt("champion_id", championId)
            args.putString("shared_element_name", null)
            args.putInt("start_page_id", 7)
            controller.navigate(R.id.buildEditorFragment, args, null, null)
        }
    }
}
