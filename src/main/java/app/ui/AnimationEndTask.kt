/*
 * Runnable whose job depends on which constructor built it. The (activity, view) one clears the
 * overlay and puts the view back, untranslated and visible. The (view, activity) one selects the
 * item at the index held in the view's tag, or -1 when that index is past the item id list.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.build.BuildConcentrate

class AnimationEndTask : Runnable {
    val kind: Int
    val view: ImageView
    val activity: ImmersiveActivity

    constructor(view: ImageView, activity: ImmersiveActivity) {
        kind = 1
        this.view = view
        this.activity = activity
    }

    override fun run() {
        if (kind == 0) {
            val overlay = activity.binding.overlay
            overlay.entries.clear()
            overlay.invalidate()

            view.setTranslationX(0f)
            view.setTranslationY(0f)
            view.setVisibility(View.VISIBLE)
            return
        }
        val index = view.tag as Int
        val bc: BuildConcentrate = activity.bc
        if (index < bc.getItemIds().size) {
            activity.selectItem((activity.bc.getItemIds()[index] as Number).toInt())
        } else {
            activity.selectItem(-1)
        }
    }

    constructor(activity: ImmersiveActivity, view: ImageView) {
        kind = 0
        this.activity = activity
        this.view = view
    }
}
