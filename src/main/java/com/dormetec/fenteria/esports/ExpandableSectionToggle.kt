/*
 * Toggles the fragment's expandable layout between two ConstraintSets with a 300 ms animated
 * transition, then flips a shared flag and the more/less label. The BooleanRef carries state
 * across calls. When it is false, constraintSet2 is applied and the flag becomes true. When it is
 * true, constraintSet1 is applied and the flag becomes false.
 */
package com.dormetec.fenteria.esports

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.dormetec.fenteria.R
import kotlin.jvm.internal.Ref

class ExpandableSectionToggle(
    private val fragment: EsportsMatchFragment,
    private val constraintSet2: ConstraintSet,
    private val changed: Ref.BooleanRef,
    private val constraintSet1: ConstraintSet
) : Function0<Unit> {
    private fun applyConstraints() {
        val binding = fragment.binding
        // Copies the chip view's current visibility into constraintSet2 so that applying it keeps
        // that visibility.
        constraintSet2.setVisibility(R.id.gameChipRootView, binding.gameChipRootView.visibility)
        val transition: TransitionSet = AutoTransition()
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
        transition.setDuration(300)
        // beginDelayedTransition has to come before applyTo so the constraint change is animated.
        TransitionManager.beginDelayedTransition(binding.expandableLayout, transition)
        (if (changed.element) constraintSet1 else constraintSet2).applyTo(binding.expandableLayout)
        changed.element = !changed.element
        // After the flip, true means constraintSet2 is now applied and the label reads less_info.
        if (changed.element) {
            binding.moreInfo.setText(R.string.less_info)
        } else {
            binding.moreInfo.setText(R.string.more_info)
        }
    }

    override fun invoke() {
        applyConstraints()
    }
}
