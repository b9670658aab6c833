/*
 * Routes clicks on the add-or-edit build screen by an integer kind fixed at construction. Kinds 0
 * and 1 open a summoner picker under the tags sum1 and sum2, and kind 2 opens the build segment
 * dialog. Any other kind opens the skill sequence dialog, seeded with the current sequence. Every
 * dialog is shown in the fragment's child fragment manager.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.view.View
import app.ui.binding.AddOrEditBuildBinding

class AddBuildClickListener(
    val fragment:AddOrEditBuildFragment,
    val kind:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0->{
                // The show tag is the only difference between kinds 0 and 1. The picker hands that
                // tag back through onSummonerPicked, so the caller knows which slot was filled.
                val spf = SummonerPickerDialogFragment()
                spf.show(fragment.childFragmentManager, "sum1")
            }
            1->{
                val spf = SummonerPickerDialogFragment()
                spf.show(fragment.childFragmentManager, "sum2")
            }
            2->{
                val apr = AddBuildSegmentDialogFragment.newInstance(null)
                apr.show(fragment.childFragmentManager, "picker")
            }
            else->{
                // The cast throws if the fragment's binding is not an AddOrEditBuildBinding.
                val skillOrder = (fragment.requireBinding()  as AddOrEditBuildBinding).skillSequenceView.getSkillSequence()
                val fragmentManager = fragment.childFragmentManager
                val ssdf = SkillSequenceDialogFragment()
                val args = Bundle()

                // The dialog receives the current order under arg_skill_seq, so it opens on the
                // existing sequence.
                args.putIntArray("arg_skill_seq", skillOrder)
                ssdf.arguments = args
                ssdf.show(fragmentManager, "skill_seq")
            }
        }
    }
}
