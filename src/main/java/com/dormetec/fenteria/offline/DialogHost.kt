package com.dormetec.fenteria.offline

import com.dormetec.fenteria.mainactivity.MainActivity

/** The activity as the host of the screen's dialogs: closing leaves the screen. */
val MainActivity.dialogHost: MainActivity get() = this

fun MainActivity.closeDialog() {
    navController.navigateUp()
}
