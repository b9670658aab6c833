/*
 * Serves as a two-argument result listener bound to one fragment, with kind choosing how the pair
 * is read. Kind 0 takes an item id from a result bundle and appends it to the segment held in the
 * dialog's view model. Kind 1 hides the keyboard, sends the picked champion id as a fragment
 * result and closes the champion picker. Other kinds forward a tag and its checked state to the
 * item picker.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui2.BaseBindingFragment
import app.functions.TwoArgFunction
import app.ui3.DensityUtils

class ResultListenerHandler(
    val fragment:BaseBindingFragment<*>,
    val kind:Int
): TwoArgFunction {
    override fun combine(x: Any?, y: Any?): Any? {
        when(kind) {
            0->{
                val requestKey = x as String
                val result = y as Bundle
                // getInt returns 0 when item_id is absent, so such a bundle appends id 0.
                val itemId = result.getInt("item_id")
                val frag = fragment as AddBuildSegmentDialogFragment

                val oldSegment = frag.viewModel.getBuildSegmentLiveData().value
                var newSegment: BuildSegment? = null

                if (oldSegment != null) {
                    val oldItems = oldSegment.items
                    // The id is added to the old segment's own list, which is then handed to
                    // copyWithItems for the new segment.
                    oldItems.add(itemId)
                    newSegment = BuildSegment.copyWithItems(oldSegment, oldItems)
                }

                // When the LiveData held no segment, it is set to null again, not to a new
                // segment.
                frag.viewModel.getBuildSegmentLiveData().value = newSegment
            }
            1->{
                val v = x as ImageView
                val championId= y as Int
                val frag = fragment as ChampionPickerDialogFragment
                DensityUtils.hideKeyboard(frag.activity)
                // The id travels under champion_id, with the request key that callers listen on.
                frag.setFragmentResult("ChampionPickerDialogFragment_req_key",
                    bundleOf("champion_id" to championId))
                frag.dismiss()
            }
            else->{
                val tag = x as String
                val checked = y as Boolean
                (fragment as ItemPickerDialogFragment).onTagCheckedChanged(tag, checked)
            }
        }
        return Unit
    }
}
