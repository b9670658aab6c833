package app.callbacks

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.functions.OneArgFunction
import app.ui.binding.DrameDexInfo
import java.io.OutputStream
import java.text.NumberFormat

/**
 * kind selects one branch, and each branch casts target and p to its own types. A mismatched pair
 * throws ClassCastException. Kinds 26 and 27 return a formatted string; all others return Unit.
 */
class LambdaAdapter(val target: Any?, val kind: Int) : OneArgFunction {

    override fun apply2(p: Any?): Any? {
        when (kind) {
            1 -> {
                val s = p as OutputStream
                (target as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, s)
            }
            6 -> {
                val p2 = p as Int
                val holder = target as RecyclerView
                // Only the bottom padding changes; the other three sides are kept.
                holder.setPadding(
                    holder.paddingLeft,
                    holder.paddingTop,
                    holder.paddingRight,
                    p2
                )
            }
            7 -> {
                val p3 = p as Int
                val frag = (target as DrameDexInfo).bottomSheetContainerInner as CoordinatorLayout
                val layoutParams = frag.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = p3
                // The params are assigned back so the view picks up the new top margin and lays
                // out again.
                frag.layoutParams = layoutParams
            }
            27 -> {
                val value = p as Double
                return (target as NumberFormat).format(value)
            }
        }

        return Unit
    }
}
