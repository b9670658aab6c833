package main

import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.appbar.AppBarLayout

/** Publishes the app bar's scroll offset to the screens (MainActivity.pendingInsetBottom). */
class AppBarListener(private val activity: MainActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (activity.pendingInsetBottom.value != verticalOffset) {
            activity.pendingInsetBottom.value = verticalOffset
        }
    }
}
