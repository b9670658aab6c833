package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.view.View
import databinding.AddOrEditBuildBinding

/**
 * Kinds 0 and 1 open a summoner picker tagged "sum1" or "sum2", kind 2 opens a segment picker, and
 * any other value opens the skill sequence dialog.
 */
class AddBuildClickListener(
    val fragment:AddOrEditBuildFragment,
    val kind:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0->{
                val spf = SummonerPickerDialogFragment()
                spf.k1(fragment.y(), "sum1")
            }
            1->{
                val spf = SummonerPickerDialogFragment()
                spf.k1(fragment.y(), "sum2")
            }
            2->{
                val apr = AddBuildSegmentDialogFragment.newInstance(null)
                apr.k1(fragment.y(), "picker")
            }
            else->{
                val skillOrder = (fragment.requireBinding()  as AddOrEditBuildBinding).skillSequenceView.getSkillSequence()
                val fragmentManager = fragment.y()
                val ssdf = SkillSequenceDialogFragment()
                val args = Bundle()

                // The current skill sequence is passed under "arg_skill_seq".
                args.putIntArray("arg_skill_seq", skillOrder)
                ssdf.N0(args)
                ssdf.k1(fragmentManager, "skill_seq")
            }
        }
    }
}
