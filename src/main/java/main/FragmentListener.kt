package main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.dormetec.fenteria.mainactivity.MainActivity

/** A screen attached to the activity leaves the toolbar search of the screen before it. */
class FragmentListener(private val activity: MainActivity) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        activity.hideSearch()
    }
}
