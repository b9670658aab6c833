/*
 * Resizes a ViewGroup to exactly i children: missing ones come from factory and are appended, and
 * extra ones are removed and pushed onto pools[0].
 */
package app.ui4

import android.view.View
import android.view.ViewGroup
import java.util.Stack

class ViewRecycler {
    val pools = arrayOf(
        Stack<View>()
    )

    fun adjustChildCount(viewGroup: ViewGroup, i: Int, factory: () -> Any?) {
        val childCount = viewGroup.childCount
        if (i > childCount) {
            val childrenToInit = i - childCount
            for (x in 0 until childrenToInit) {
                val view = factory()
                viewGroup.addView(view as View)
            }
        } else if (i <= childCount - 1) {
            // Removing from the end keeps lower indexes stable; with 5 children and i = 3, index 4
            // goes and then index 3.
            for (index in childCount - 1 downTo i) {
                val view = viewGroup.getChildAt(index)
                viewGroup.removeViewAt(index)
                pools[0].push(view)
            }
        }
    }
}
