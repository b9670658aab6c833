package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import view.ViewProvider

/** View binding of layout player_infographics_empty_item.xml (the list's placeholder row). */
class PlayerInfographicsEmptyItemBinding(private val rootView: TextView) : ViewBinding, ViewProvider {
    override fun getRoot(): TextView = rootView

    override fun getView(): View = rootView
}
