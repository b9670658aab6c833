package core

import androidx.lifecycle.MutableLiveData

/** The top and bottom insets a screen lays itself out by. */
class InsetsController {
    val topInset = MutableLiveData(0)
    val bottomInset = MutableLiveData(0)

    /** Back first closes what this controller shows over the screen; it shows nothing of its own, so back goes on. */
    fun collapseIfShown(): Boolean = false
}
