package app.ui3

import androidx.appcompat.widget.Toolbar

/** An activity whose toolbar and app bar the screens set up. */
interface ActivityHost {
    fun getToolbar(): Toolbar
    fun hideActionBar(hideAppBar: Boolean, hideStatusBarScrim: Boolean)
    fun showActionBar()
    fun setUpActionBar(message: CharSequence?, displayUpButton: Boolean, scrollFlags: Int?, resetFab: Boolean)
}
