/*
 * Handles clicks for several picker screens, with the behaviour chosen by kind. Kind 0 opens the
 * item picker from a segment adapter, and kind 1 shows the champion picker through the builds
 * fragment's parent manager. Kind 2 returns the tapped item's id as a fragment result and closes
 * the item picker. Other kinds empty the summoner search box. The target is cast for each kind, so
 * it must match the kind it was built with.
 */
package com.dormetec.fenteria.mybuild

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fragments.FragmentShower
import app.items.ItemInfo

class ClickHandler(val target:Any,
                   val kind:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0->(target as AddBuildSegmentDialogFragment.BuildSegmentAdapter).openItemPicker()
            1->{
                val afrag = target as AllMyBuildsFragment
                val con=afrag.parentFragmentManager
                val championPickerDialogFragment = ChampionPickerDialogFragment()

                // The picker goes on the parent fragment manager, not on this fragment's child
                // manager.
                FragmentShower.show(championPickerDialogFragment,con,"ChampionPicker")
            }
            2->{
                // The clicked view must be non-null and tagged with an ItemInfo.
                val itemId = (v!!.tag as ItemInfo).id

                val frag = target as ItemPickerDialogFragment
                // item_id is the key that ResultListenerHandler kind 0 reads back from this
                // bundle.
                val resultBundle = bundleOf("item_id" to itemId)
                frag.setFragmentResult("ItemPickerDialogFragment_req_key", resultBundle)
                // Dismissing right after the result is set closes the picker as soon as an item is
                // chosen.
                frag.dismiss()
            }
            else->(target as SummonerPickerDialogFragment).binding.searchText.setText("")
        }
    }
}
