package app.shared.core.ui

import com.google.android.material.tabs.TabLayout

/** The host's tab strip, which a tabbed screen's pager shows its tabs in. */
fun interface TabsProvider {
    fun tabLayout(): TabLayout
}
