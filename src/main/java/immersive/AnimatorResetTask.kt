package immersive

import util.MyItemAnimator

/** Kind 0: ends the grid animator's instant mode (posted 300 ms after the related items change). */
class AnimatorResetTask(val animator: MyItemAnimator, val kind: Int) : Runnable {
    override fun run() {
        animator.instantMode = false
    }
}
