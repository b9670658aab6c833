package app.platform

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** A Hilt fragment's component manager: builds the fragment component from its activity's component. */
class ComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {
    /** The fragment component (the name some Hilt bases call generatedComponent by). */
    fun component(): Any = generatedComponent()
}
