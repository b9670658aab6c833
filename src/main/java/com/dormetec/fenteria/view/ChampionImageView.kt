/*
 * Shows a champion image in the rounded image style. It swaps the stroke colour to mark a free
 * champion and paints an outlined star badge in the bottom-right corner when the champion is a
 * favourite. Both setters invalidate, so the next onDraw reflects the change.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.google.android.material.imageview.ShapeableImageView
import app.ui3.DensityUtils

class ChampionImageView : ShapeableImageView {
    constructor(context: Context?) : super(context, null, R.attr.roundedImageViewStyle)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, R.attr.roundedImageViewStyle)

    var isFavorite = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Loaded on the first favourite draw and reused for both passes of the badge.
     */
    private val favoriteDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_drawer_star)!!
    }

    private var originalStrokeColor: ColorStateList? = null

    /**
     * The stroke colour seen on the first call is remembered, so that passing false restores it
     * after the free stroke was shown.
     */
    fun setFree(free: Boolean) {
        if (originalStrokeColor == null) {
            originalStrokeColor = strokeColor
        }
        strokeColor = if (free) {
            ColorStateList.valueOf(ColorUtils.getColor(context, R.color.championFreeStroke))
        } else {
            originalStrokeColor
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isFavorite) {
            val margin = DensityUtils.dp(5f).toInt()

            val drawableW = DensityUtils.dp(16f).toInt()
            val drawableH = drawableW
            val strokeW = DensityUtils.dp(2f).toInt()

            // The star is drawn twice: first grown by strokeW on every side in the accent colour,
            // then at normal size in the surface colour, leaving an accent outline. At density 1
            // and width 100, the outer star spans 77 to 97 and the inner one 79 to 95.
            val color = ColorUtils.getColor(context, R.color.accent)
            favoriteDrawable.setTint(color)
            favoriteDrawable.setBounds(
                width - margin - drawableW - strokeW,
                height - margin - drawableH - strokeW,
                width - margin + strokeW,
                height - margin + strokeW
            )
            favoriteDrawable.draw(canvas)

            val colorSurface = ColorUtils.getColor(context, R.color.colorSurface)
            // The tint has to be reset before the second pass because both passes share one
            // drawable.
            favoriteDrawable.setTint(colorSurface)
            favoriteDrawable.setBounds(
                width - margin - drawableW,
                height - margin - drawableH,
                width - margin,
                height - margin
            )
            favoriteDrawable.draw(canvas)
        }
    }
}
