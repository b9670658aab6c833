package ui

import android.app.Activity
import androidx.appcompat.widget.Toolbar

/** Gives this toolbar an up arrow that leaves the activity (back). */
fun Toolbar.setUpWithActivity(activity: Activity) {
    setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { activity.onBackPressed() }
}
