package fragments

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows dialog fragments. */
object FragmentShower {
    @JvmStatic
    @JvmOverloads
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String? = null) = dialog.show(fragmentManager, tag)

    @JvmStatic @JvmOverloads
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String? = null) = show(dialog, fragmentManager, tag)

    @JvmStatic @JvmOverloads
    fun showFragment(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String? = null) = show(dialog, fragmentManager, tag)

    @JvmStatic
    fun showFragmentWithTag(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) = show(dialog, fragmentManager, tag)

    @JvmStatic
    fun showDialogTagged(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) = show(dialog, fragmentManager, tag)
}
