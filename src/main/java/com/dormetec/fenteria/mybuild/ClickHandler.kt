package com.dormetec.fenteria.mybuild

import android.view.View
import androidx.fragment.app.P_2
import fragments.FragmentShower
import helpers.ImageViewFactory
import app.items.ItemInfo2

/**
 * kind chooses the action and the type target must have. A wrong pairing throws
 * ClassCastException.
 */
class ClickHandler(val target:Any,
                   val kind:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0->(target as AddBuildSegmentDialogFragment.BuildSegmentAdapter).openItemPicker()
            1->{
                val afrag = target as AllMyBuildsFragment
                val con=afrag.H()
                val championPickerDialogFragment = ChampionPickerDialogFragment()

                FragmentShower.show(championPickerDialogFragment,con,"ChampionPicker")
            }
            2->{
                // The clicked view must be non-null and tagged with an ItemInfo2.
                val itemId = (v!!.tag as ItemInfo2).id

                val frag = target as ItemPickerDialogFragment
                val resultBundle =ImageViewFactory.bundleOf("item_id" to itemId)
                // This key must match the one the item picker result listener registers.
                P_2.f(resultBundle,frag,"ItemPickerDialogFragment_req_key")
                frag.Z0(false,false,false)
            }
            else->(target as SummonerPickerDialogFragment).getBinding().searchText.setText("")
        }
    }
}
