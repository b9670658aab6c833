/*
 * Draws a draggable handle inside a LinearLayout and keeps it in step with an attached
 * RecyclerView. attachToRecyclerView registers listeners on the list and its adapter. On each
 * layout pass, syncScrollerWithRecyclerView turns the list's scroll offset, extent and range into
 * a 0..1 fraction and places the handle at that point along its track. During a drag,
 * handleTouchEvent turns the finger's window position into the same kind of fraction, then moves
 * the handle and scrolls the list to the matching item. showHandle and hideHandle slide the handle
 * along translationX with one shared, lazily built ValueAnimator, and the stored hideRunnable is
 * reposted 2500 ms after each show or release.
 */
package com.dormetec.fenteria.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimationUpdater
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import dispatch.DispatchRunnable
import gestures.AnimatorEventListener
import hierarchy.HierarchyChangeListener
import observers.AdapterChangeObserver
import app.champion.ui.ScrollListener
import app.settings.DispatchRunnable as ActionRunnable
import touch.TouchHandler
import app.ui3.DensityUtils
import com.dormetec.fenteria.R

class FastScroller(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    /**
     * Created in onFinishInflate, so layout, touch handling and the show or hide helpers must not
     * run before inflation finishes, or this lateinit access throws.
     */
    lateinit var handle: View
    /**
     * Axis the handle travels along, compared with VERTICAL by isVertical; setOrientation stores
     * it here and gives the LinearLayout itself the other axis.
     */
    private var orientation: Int = 0
    /**
     * Visibility requested by callers, first read in onFinishInflate; the real view visibility can
     * be INVISIBLE while this stays VISIBLE, because updateVisibility also requires scrollable
     * content.
     */
    private var visibility: Int = 0

    var recyclerView: RecyclerView? = null
    var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Set in onFinishInflate; its scaledTouchSlop is the distance a finger must travel before a
     * drag starts moving the list.
     */
    lateinit var config: ViewConfiguration

    var isDragging: Boolean = false
    var isTouching: Boolean = false
    var isShowing: Boolean = false

    /**
     * Axis coordinate of the first touch in the MotionEvent's own coordinates, grown by the
     * pre-threshold movement once the slop is crossed; a vertical drag subtracts it from the raw
     * position so the grabbed point stays under the finger.
     */
    var touchOffset: Int = 0

    // Drag threshold handling
    var isDragThresholdMet: Boolean = false
    /**
     * Despite the Y in the names, these hold whichever coordinate isVertical selects: the position
     * at ACTION_DOWN and at the previous ACTION_MOVE.
     */
    var initialTouchY: Float = 0f
    var lastTouchY: Float = 0f

    /**
     * Cached by the animator getter and reassigned by showHandle and hideHandle, which cancel it
     * before reusing it.
     */
    var handleAnimator: ValueAnimator? = null

    /**
     * These three objects are built once per view, so detachFromRecyclerView and removeCallbacks
     * can pass the same instances they were registered or posted with.
     */
    internal val scrollListener = ScrollListener(this, 1)
    private val hideRunnable = ActionRunnable(this, 12)
    private val adapterObserver = AdapterChangeObserver(this, 1)

    /**
     * Builds the animator once, with its update listener attached a single time, and then returns
     * the cached one; callers set fresh float values, an interpolator and a duration before each
     * start.
     */
    private val animator: ValueAnimator
        get() {
            var animator: ValueAnimator? = handleAnimator
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 0f)
                animator.addUpdateListener(AnimationUpdater(this, 2))
                handleAnimator = animator
            }
            return animator
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val context = getContext()
        val resources = getResources()

        setClipChildren(false)

        // Keeps the visibility set in XML so that later calls to updateVisibility respect it.
        visibility = getVisibility()

        config = ViewConfiguration.get(context)

        handle = View(context)

        // InsetDrawable takes left, top, right and bottom insets, so the drawn handle is inset 16
        // dp from the left on a vertical scroller and from the top on a horizontal one; the
        // touchable view stays the full size from the dimens.
        val hWidth = if (isVertical) DensityUtils.dpToPx(16f).toInt() else 0
        val hHeight = if (isVertical) 0 else DensityUtils.dpToPx(16f).toInt()
        handle.setBackground(
            InsetDrawable(
                getContext().getDrawable(R.drawable.fast_scroller_handle),
                hWidth,
                hHeight,
                0,
                0
            )
        )
        // Width and height dimens swap on a horizontal scroller, so one pair of resources
        // describes a handle lying along either axis.
        val handleWidth = resources.getDimensionPixelSize(
            if (isVertical) R.dimen.fast_scroller_handle_width else R.dimen.fast_scroller_handle_height
        )
        val handleHeight = resources.getDimensionPixelSize(
            if (isVertical) R.dimen.fast_scroller_handle_height else R.dimen.fast_scroller_handle_width
        )
        handle.setLayoutParams(ViewGroup.LayoutParams(handleWidth, handleHeight))

        addView(handle)

        ViewCompat.setElevation(handle, DensityUtils.dpToPx(2f))
    }

    /**
     * A fresh touch listener is set on every layout pass, and the handle is placed again from the
     * list's scroll state so it follows size changes; edit mode has no list to read.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        handle.setOnTouchListener(TouchHandler(this, 1))
        if (!isInEditMode()) syncScrollerWithRecyclerView(recyclerView)
    }

    /**
     * The adapter is read only once here, so the observer is registered on the adapter the list
     * holds at this moment, and detachFromRecyclerView unregisters from that same one.
     * setOnHierarchyChangeListener replaces any listener the list already had.
     */
    fun attachToRecyclerView(r: RecyclerView) {
        recyclerView = r
        adapter = r.adapter
        r.addOnScrollListener(scrollListener)
        if (adapter != null) adapter!!.registerAdapterDataObserver(adapterObserver)
        updateVisibility()
        r.setOnHierarchyChangeListener(HierarchyChangeListener(this, 1))
    }

    /** attachToRecyclerView under the name the API traffic page calls. */
    fun attachRecyclerView(r: RecyclerView) = attachToRecyclerView(r)

    /**
     * After this, recyclerView is null, so syncScrollerWithRecyclerView and
     * scheduleRecyclerViewSync do nothing until the next attach.
     */
    fun detachFromRecyclerView() {
        if (adapter != null) adapter!!.unregisterAdapterDataObserver(adapterObserver)
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.setOnHierarchyChangeListener(null)
        recyclerView = null
    }

    /**
     * The scroller is shown only when the list has an adapter with a non-zero itemCount, has at least
     * one child, and its content range exceeds its own size on either axis.
     */
    fun updateVisibility() {
        val mRecyclerView: RecyclerView? = recyclerView
        val show: Boolean = mRecyclerView != null
                && mRecyclerView.getAdapter() != null
                && (mRecyclerView.getAdapter() == null
                    || mRecyclerView.getAdapter()!!.itemCount != 0)
                && mRecyclerView.getChildAt(0) != null
                && (recyclerView != null)
                && (recyclerView!!.computeHorizontalScrollRange() > recyclerView!!.width
                    || recyclerView!!.computeVerticalScrollRange() > recyclerView!!.height)
        // super is called to bypass the override below, which would overwrite the requested
        // visibility and call back into this method. INVISIBLE, not GONE, keeps the scroller's
        // layout space.
        if (show && visibility == VISIBLE) super.setVisibility(VISIBLE)
        else super.setVisibility(INVISIBLE)
    }

    /**
     * The fraction is offset over the scrollable distance. For example, offset 300, extent 1000
     * and range 1600 give 300 / 600 = 0.5, which puts the handle halfway along its track.
     */
    fun syncScrollerWithRecyclerView(mRecyclerView: RecyclerView?) {
        if (mRecyclerView == null) return
        val offset: Int
        val extent: Int
        val range: Int
        if (isVertical) {
            offset = mRecyclerView.computeVerticalScrollOffset()
            extent = mRecyclerView.computeVerticalScrollExtent()
            range = mRecyclerView.computeVerticalScrollRange()
        } else {
            offset = mRecyclerView.computeHorizontalScrollOffset()
            extent = mRecyclerView.computeHorizontalScrollExtent()
            range = mRecyclerView.computeHorizontalScrollRange()
        }
        setScrollerPosition(offset.toFloat() / (range - extent))
    }

    /**
     * A scroller set to HORIZONTAL lays its children out vertically, and the reverse.
     */
    override fun setOrientation(orientation: Int) {
        this.orientation = orientation
        super.setOrientation(if (orientation == HORIZONTAL) VERTICAL else HORIZONTAL)
    }

    /**
     * Records the request and lets updateVisibility decide the real state from it and the list's
     * content.
     */
    override fun setVisibility(visibility: Int) {
        this.visibility = visibility
        updateVisibility()
    }

    private val isVertical: Boolean
        get() = orientation == VERTICAL

    /**
     * Maps 0..1 to an item index, truncated and capped at count - 1. For example, 0.5 with 41
     * items gives item 20. A LinearLayoutManager goes through scrollToPositionWithOffset, and
     * other managers go through scrollToPosition.
     */
    private fun setRecyclerViewPosition(relativePos: Float) {
        val r: RecyclerView = recyclerView ?: return
        val rvAdapter: RecyclerView.Adapter<*>? = r.getAdapter()
        val count = if (rvAdapter != null) rvAdapter.itemCount.toFloat() else 0f
        val itemPos = Math.min(
            Math.max(0f, (relativePos * count).toInt().toFloat()),
            count - 1f
        ).toInt()
        val lm: RecyclerView.LayoutManager? = r.getLayoutManager()
        if (lm is LinearLayoutManager) {
            (lm as LinearLayoutManager).scrollToPositionWithOffset(itemPos, 0)
        } else {
            r.scrollToPosition(itemPos)
        }
    }

    /**
     * The handle's track is the scroller size minus the handle size. For example, height 1000,
     * handle 100 and 0.5 give y = 450, while 1.2 would give 1080, which is capped at 900.
     * Visibility is checked again on every call.
     */
    private fun setScrollerPosition(relativePos: Float) {
        updateVisibility()
        if (isVertical) {
            val max = (height - handle.height).toFloat()
            val y = Math.min(
                max,
                Math.max(0f, relativePos * (height - handle.height))
            )
            handle.y = y
        } else {
            val max = (width - handle.width).toFloat()
            val y = Math.min(
                max,
                Math.max(0f, relativePos * (width - handle.width))
            )
            handle.x = y
        }
    }

    companion object {
        @JvmStatic
        fun showHandle(scroller: FastScroller) {
            if (!scroller.isShowing) {
                if (scroller.handleAnimator != null) scroller.handleAnimator!!.cancel()

                val animator = scroller.animator
                // Starting from the current translationX lets an interrupted hide turn back from
                // where it stopped.
                animator.setFloatValues(scroller.handle.translationX, 0f)
                animator.interpolator = LinearOutSlowInInterpolator()
                animator.duration = 250
                animator.addListener(AnimatorEventListener(scroller, 9))
                animator.start()
                scroller.handleAnimator = animator

                scroller.isShowing = true
            }
            scroller.removeCallbacks(scroller.hideRunnable)
            scroller.postDelayed(scroller.hideRunnable, 2500)
        }

        @JvmStatic
        fun hideHandle(scroller: FastScroller) {
            // The handle stays in place while a finger is down; otherwise it slides along X until
            // its translationX equals its own width.
            if (scroller.isTouching) return
            if (scroller.handleAnimator != null) scroller.handleAnimator!!.cancel()
            val animator = scroller.animator
            animator.setFloatValues(
                scroller.handle.translationX,
                scroller.handle.width.toFloat()
            )
            animator.interpolator = FastOutLinearInInterpolator()
            animator.duration = 250
            animator.start()
            scroller.handleAnimator = animator
        }

        @JvmStatic
        fun handleTouchEvent(scroller: FastScroller, event: MotionEvent): Boolean {
            // Asking parents not to intercept keeps a scrolling parent from taking the gesture
            // mid-drag. Actions not matched below return false.
            scroller.requestDisallowInterceptTouchEvent(true)

            var handled = true
            val action = event.action
            val y = if (scroller.isVertical) event.y else event.x

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Handle touch begins
                    scroller.isTouching = true
                    scroller.touchOffset = y.toInt()
                    scroller.initialTouchY = y
                    scroller.lastTouchY = y
                    scroller.isDragThresholdMet = false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!scroller.isDragThresholdMet) {
                        // For example, with slop 24 and a down at 100, a move to 130 starts the
                        // drag. If the previous move was at 120, touchOffset grows by 20.
                        if (Math.abs(y - scroller.initialTouchY) > scroller.config.scaledTouchSlop) {
                            scroller.isDragThresholdMet = true
                            scroller.touchOffset += (scroller.lastTouchY - scroller.initialTouchY)
                                .toInt()
                        }
                    }
                    if (scroller.isDragThresholdMet) {
                        scroller.isDragging = true
                        var relativePos: Float
                        if (scroller.isVertical) {
                            // Window position of the handle's parent
                            val location = intArrayOf(0, scroller.handle.y.toInt())
                            (scroller.handle.parent as View).getLocationInWindow(location)
                            // For example, rawY 700, a parent top of 200 and touchOffset 50 give
                            // 450; with height 1000 and handle 100, 450 / 900 = 0.5.
                            relativePos = (event.rawY
                                    - location[1]
                                    - scroller.touchOffset)
                            val offsetRange =
                                (scroller.height - scroller.handle.height).toFloat()
                            relativePos /= offsetRange
                        } else {
                            // Window position of the handle's parent
                            val location = intArrayOf(scroller.handle.x.toInt(), 0)
                            (scroller.handle.parent as View).getLocationInWindow(location)
                            // This branch ignores touchOffset, so the handle's left edge follows
                            // the finger. For example, 300 px into a track of 600 px gives 0.5.
                            val handleX = event.rawX - location[0]
                            val offsetRange =
                                (scroller.width - scroller.handle.width).toFloat()
                            relativePos = handleX / offsetRange
                        }
                        // Both calls take the unclamped fraction; each one clamps on its own, the
                        // handle to its track and the list to a valid index.
                        scroller.setScrollerPosition(relativePos)
                        scroller.setRecyclerViewPosition(relativePos)
                    }
                    // Updated on every move, including moves before the slop is crossed, so the
                    // threshold step above sees the previous position.
                    scroller.lastTouchY = y
                }

                // Cancel and up end the touch the same way and restart the 2500 ms delay, so the
                // pending hideRunnable runs only after the finger has been lifted for that long.
                MotionEvent.ACTION_CANCEL -> {
                    scroller.isDragging = false
                    scroller.isTouching = false
                    scroller.removeCallbacks(scroller.hideRunnable)
                    scroller.postDelayed(scroller.hideRunnable, 2500)
                }

                MotionEvent.ACTION_UP -> {
                    scroller.isDragging = false
                    scroller.isTouching = false
                    scroller.removeCallbacks(scroller.hideRunnable)
                    scroller.postDelayed(scroller.hideRunnable, 2500)
                }

                else -> handled = false
            }
            return handled
        }

        @JvmStatic
        fun scheduleRecyclerViewSync(scroller: FastScroller) {
            val r: RecyclerView? = scroller.recyclerView
            if (r != null) {
                r.postDelayed(DispatchRunnable(
                    scroller,
                    12, r), 250)
            }
        }
    }
}
