package tabs

import android.graphics.drawable.Drawable
import com.google.android.material.tabs.TabLayout

/** A tab of the TabLayout, as a pager adapter binds it. */
class TabHolder(val tab: TabLayout.Tab) {
    fun setTitle(title: CharSequence?) {
        tab.text = title
    }

    fun setIcon(icon: Drawable?) {
        tab.icon = icon
    }
}
