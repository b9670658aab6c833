/*
 * Pads the activity's navigation container so it clears the system bars on the left, top and
 * right. Insets are added to the padding the container had when the first insets arrived, and the
 * bottom padding is left as laid out.
 */
package windowinsets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dormetec.fenteria.activity.ImmersiveActivity

/** Kind 1: ImmersiveActivity draws under the system bars; its navigation row keeps clear of them. */
class ActivityInsetsListener(val target: Any, val kind: Int, val activity: ImmersiveActivity) : OnApplyWindowInsetsListener {
    private var base: IntArray? = null

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val nav = activity.binding.navigationContainer
        // The first call records the layout's own padding. Later calls add insets to that base, so
        // repeated dispatches do not stack insets.
        val start = base ?: intArrayOf(nav.paddingLeft, nav.paddingTop, nav.paddingRight, nav.paddingBottom).also { base = it }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Bottom keeps its base value: no bottom inset is applied.
        nav.setPadding(start[0] + bars.left, start[1] + bars.top, start[2] + bars.right, start[3])
        return insets
    }
}
