package app.ui4

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.champion.ActionDispatcher
import app.functions.TwoArgFunction
import app.fenteria.observers.TabConfigurator
import inflation.AsyncInflater

/**
 * The item view comes from createView, so the cast below always succeeds.
 */
abstract class BaseViewHolder(
    context: Context,
    id: Int
) : RecyclerView.ViewHolder(createView(context)) {
    val view: DeferredFrameLayout = itemView as DeferredFrameLayout

    var lastPendingAction: TwoArgFunction<*, *>? = null

    /**
     * The layout is inflated asynchronously into view, and the ActionDispatcher is either run at
     * once or queued by view.
     */
    init {
        AsyncInflater(view.context, 9).inflate(id, view, TabConfigurator(view, 19))
        view.dispatchOrQueue(ActionDispatcher(this, 3))
    }

    abstract fun bind(view: View)

    companion object {
        // This lives in the companion because it runs as a super-constructor argument, before the
        // instance exists. queued is set before any dispatchOrQueue call.
        private fun createView(context: Context): DeferredFrameLayout = DeferredFrameLayout(context).apply {
            this.queued = ArrayList()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
