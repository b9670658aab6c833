package extensions

import app.ui4.BaseViewHolder

/** Runs [block] on the holder once its layout is inflated and bound (at once if it already is). */
fun <T : BaseViewHolder> T.invokeWhenInflated(block: T.() -> Unit) {
    view.dispatchOrQueue { _, _ -> block() }
}
