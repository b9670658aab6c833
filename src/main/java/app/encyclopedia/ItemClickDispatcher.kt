package app.encyclopedia

import android.view.View
import app.functions.OneArgFunction
import app.settings.MultiViewAdapter

/** Row click of a list adapter; kind 15 hands a more-menu entry to MultiViewAdapter's listener. */
class ItemClickDispatcher(private val adapter: Any, private val kind: Int, private val item: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        ((adapter as MultiViewAdapter).host as OneArgFunction).apply2(item)
    }
}
