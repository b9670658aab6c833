package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment

/** Ends the encyclopedia's fade-out (kind 13): the faded list is hidden and made opaque again. */
class FadeListener(val fragment: EncyclopediaFragment, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!fragment.hasBinding()) return
        val view = fragment.binding.recyclerView
        view.animate().setListener(null)
        view.visibility = View.GONE
        view.alpha = 1f
    }
}
