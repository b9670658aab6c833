/*
 * Records the code of the tapped option in a shared Ref, where a later reader such as ClickHandler
 * picks it up.
 */
package app.champion.splash

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

class SelectionClickListener(
    private val selection: Ref.ObjectRef<Int?>,
    private val items: ArrayList<OptionItem>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        selection.element = items[position].code
    }
}
