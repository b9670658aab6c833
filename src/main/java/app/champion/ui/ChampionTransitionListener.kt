/*
 * Ends a champion layout transition. If the shared flag is set at that moment, row images 4 and 5
 * are hidden and the extra views are shown.
 */
package app.champion.ui

import android.view.View
import app.shape.LayoutHolder
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import kotlin.jvm.internal.Ref

class ChampionTransitionListener(val leftStateFlag: Ref.BooleanRef, val holder: LayoutHolder, val extraViews: ArrayList<View>) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        if (leftStateFlag.element) {
            // rowImages must have at least six entries, or this index throws.
            for (i in 4..5) {
                (holder.rowImages as Array<View>)[i].visibility = View.GONE
            }
            for (v in extraViews) {
                v.visibility = View.VISIBLE
            }
        }
    }

}
