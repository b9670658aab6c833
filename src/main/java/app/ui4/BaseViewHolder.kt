package app.ui4

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.functions.TwoArgFunction

/**
 * The item view comes from createView, so the cast below always succeeds.
 */
abstract class BaseViewHolder(
    context: Context,
    id: Int
) : RecyclerView.ViewHolder(createView(context)) {
    val view: DeferredFrameLayout = itemView as DeferredFrameLayout

    var lastPendingAction: TwoArgFunction? = null

    /**
     * The layout is inflated asynchronously into view, and bind is either run at once or queued by
     * view.
     */
    init {
        AsyncLayoutInflater(view.context).inflate(id, view) { inflated, _, _ ->
            // The inflated layout becomes the anchor; the blocks queued meanwhile run in order.
            view.addView(inflated)
            view.anchor = inflated
            view.ready = true
            val queued = view.queued as ArrayList<*>
            queued.forEach { (it as TwoArgFunction).combine(view, inflated) }
            queued.clear()
        }
        view.dispatchOrQueue { _, anchor -> bind(anchor as View) }
    }

    abstract fun bind(view: View)

    companion object {
        // This lives in the companion because it runs as a super-constructor argument, before the
        // instance exists. queued is set before any dispatchOrQueue call.
        private fun createView(context: Context): DeferredFrameLayout = DeferredFrameLayout(context).apply {
            this.queued = ArrayList<Any?>()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
