/*
 * Leaves a 2dp gap below every RecyclerView item and paints it with the theme's colorBackground.
 * The loop covers only the visible children except the last, so the final child's gap is reserved
 * but not painted. With zero or one child nothing is drawn. Each rectangle spans the parent's
 * width inside its horizontal padding and starts at the child's bottom plus its bottom margin.
 */
package app.champion.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui3.DensityUtils
import colors.ContextColors

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ContextColors.resolve(context, android.R.attr.colorBackground)
        style = Paint.Style.FILL
    }

    private val dividerHeight = DensityUtils.dpToPx(
        2F
    ).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = dividerHeight
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight
            canvas.drawRect(
                left.toFloat(), top.toFloat(), right.toFloat(),
                bottom.toFloat(), paint
            )
        }
    }
}
