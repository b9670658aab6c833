package touch

import android.view.MotionEvent
import android.view.View
import com.dormetec.fenteria.view.FastScroller

/** Touch listener of the shared list widgets; kind 1 drags a FastScroller's handle. */
class TouchHandler(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean =
        FastScroller.handleTouchEvent(target as FastScroller, event)
}
