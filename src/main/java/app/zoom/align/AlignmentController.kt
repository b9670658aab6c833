/*
 * Works out how far zoomed content must shift along each axis to stay inside its container,
 * following a packed gravity setting and an optional over-pan allowance. computeAlignmentOffset
 * does the work for one axis from the current state; getPan runs it on both axes without padding,
 * and computeLimits reuses it to fill a result object with the allowed range.
 */
package app.zoom.align

import android.view.Gravity
import app.data2.FlagProvider
import app.functions.ZeroArgFunction
import app.media.AbstractAnnotationLoader
import app.util3.MathUtils
import app.zoom.Alignment
import app.zoom.Pan
import com.otaliastudios.zoom.ZoomEngine

class AlignmentController(
    val engine: ZoomEngine,
    invokeLambda: ZeroArgFunction
) : AbstractAnnotationLoader(invokeLambda) {

    var horizontalEnabled = true
    var verticalEnabled = true
    var overPanEnabled = true
    var flingEnabled = true

    // Packed gravity: horizontal part in the 0xf0 bits, vertical part in the remaining bits
    var gravity = 51
    var alignment: Alignment = Alignment.DEFAULT

    private val pan = Pan()

    fun getHorizontalOverPan(): Float {
        // Negative steps are passed through MathUtils.max against 0, while zero and positive steps
        // are returned unchanged.
        var value = (alignment as FlagProvider).zoomStep(engine, true)
        if (value < 0) {
            value = MathUtils.max(value, 0f)
        }
        return value
    }

    fun getVerticalOverPan(): Float {
        var value = (alignment as FlagProvider).zoomStep(engine, false)
        if (value < 0) {
            value = MathUtils.max(value, 0f)
        }
        return value
    }

    fun computeAlignmentOffset(horizontal: Boolean, withPadding: Boolean): Float {
        val contentPos = if (horizontal) currentState().contentRect.left else currentState().contentRect.top
        val containerSize = if (horizontal) currentState().containerWidth else currentState().containerHeight
        val contentSize = if (horizontal) currentState().contentRect.width() else currentState().contentRect.height()
        val enabled = if (horizontal) horizontalEnabled else verticalEnabled

        val padding = if (!enabled || !withPadding) {
            0f
        } else {
            if (horizontal) getHorizontalOverPan() else getVerticalOverPan()
        }

        // Translate the packed gravity into an android.view.Gravity value
        val gravityValue = if (horizontal) {
            // With the default gravity 51 (0x33), the horizontal part is 0x30 = 48, which gives
            // CENTER_HORIZONTAL, and the vertical part is 3, which gives CENTER_VERTICAL; any
            // other packed value yields 0, meaning no gravity.
            when (gravity and 0xf0) {
                16 -> Gravity.LEFT
                32 -> Gravity.RIGHT
                48 -> Gravity.CENTER_HORIZONTAL
                else -> 0
            }
        } else {
            when (gravity and 0xf0.inv()) {
                1 -> Gravity.TOP
                2 -> Gravity.BOTTOM
                3 -> Gravity.CENTER_VERTICAL
                else -> 0
            }
        }

        var limitEnd: Float
        var limitStart = 0f
        // Content that fits may sit anywhere in the free space, or at a single point when gravity
        // is set: a container of 1000 with content of 600 and centre gravity gives limitEnd 400,
        // then both limits 200.
        if (contentSize <= containerSize) {
            limitEnd = containerSize - contentSize
            if (gravityValue != 0) {
                limitStart = gravityOffset(limitEnd, gravityValue, horizontal)
                limitEnd = limitStart
            }
        } else {
            // Content larger than the container must cover it, so its start runs from
            // containerSize - contentSize up to 0; content of 1500 in a container of 1000 allows
            // -500 to 0.
            limitStart = containerSize - contentSize
            limitEnd = 0f
        }

        // Padding widens both bounds. The result is the shift to apply: contentPos 50 against a
        // fixed 200 gives 150.
        val clamped = MathUtils.clamp(contentPos, limitStart - padding, limitEnd + padding)
        return clamped - contentPos
    }

    fun computeLimits(horizontal: Boolean, result: DonateCompanion) {
        val contentPos = (if (horizontal) currentState().contentRect.left else currentState().contentRect.top).toInt()
        val containerSize = (if (horizontal) currentState().containerWidth else currentState().containerHeight).toInt()
        val contentSize = (if (horizontal) currentState().contentRect.width() else currentState().contentRect.height()).toInt()
        val isNotCenter = computeAlignmentOffset(horizontal, false).toInt()

        val gravityValue = if (horizontal) {
            gravity and 0xf0
        } else {
            gravity and 0xf0.inv()
        }

        if (contentSize > containerSize) {
            val overflow = contentSize - containerSize
            result.min = -overflow
            result.max = 0
        } else {
            // Only these packed values keep the full free range. The default values 0x30 and 3
            // take the else branch, where min and max both equal the aligned position, for example
            // 50 + 150 = 200.
            if (gravityValue == 0x44 || gravityValue == 0 ||
                gravityValue == 0x40 || gravityValue == 0x04
            ) {
                val slack = containerSize - contentSize
                result.min = 0
                result.max = slack
            } else {
                result.min = contentPos + isNotCenter
                result.max = result.min
            }
        }
        result.origin = contentPos
        result.hasOffset = isNotCenter != 0
    }

    fun getPan(): Pan {
        // The same Pan instance is overwritten and returned on every call, so a caller holding an
        // earlier result sees it change.
        pan.x = computeAlignmentOffset(horizontal = true, withPadding = false)
        pan.y = computeAlignmentOffset(horizontal = false, withPadding = false)
        return pan
    }

    companion object {
        init {
            FlagProvider(AlignmentController::class.java.simpleName)
        }

        fun gravityOffset(
            minOffset: Float,
            gravity: Int,
            horizontal: Boolean
        ): Float {
            // CENTER_HORIZONTAL and CENTER_VERTICAL take half the free space, RIGHT and BOTTOM
            // take all of it, and every other value takes 0.
            val value = if (horizontal) gravity and Gravity.HORIZONTAL_GRAVITY_MASK else gravity and Gravity.VERTICAL_GRAVITY_MASK

            return when (value) {
                Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL -> minOffset * 0.5f
                Gravity.RIGHT -> minOffset
                Gravity.BOTTOM -> minOffset
                Gravity.LEFT -> 0f
                Gravity.TOP -> 0f
                else -> 0f
            }
        }
    }
}
