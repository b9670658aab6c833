/*
 * Reports the widest laid-out line plus compound padding as the measured width, so wrapped text
 * leaves no blank space out to its wrap width. Height stays as the superclass measured it.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TightTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Before a layout exists, the superclass measurement is kept unchanged.
        layout?.let {
            var maxWidth = 0f
            it.let { layout ->
                for (i in 0 until layout.lineCount) {
                    if (layout.getLineWidth(i) > maxWidth) {
                        maxWidth = layout.getLineWidth(i)
                    }
                }
                setMeasuredDimension(
                    compoundPaddingLeft + Math.ceil(maxWidth.toDouble()).toInt() + compoundPaddingRight,
                    measuredHeight
                )
            }
        }
    }
}
