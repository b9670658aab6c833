package com.dormetec.fenteria.esports.matches

import androidx.fragment.app.Fragment
import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

// Supplies the fragment as the owner of its view models
class FragmentOwnerLambda(fragment: EsportsMatchesFragment) : Lambda<Any>(0), ZeroArgFunction {
    private val fragment: Fragment = fragment

    /**
     * Returns the same fragment instance on every call.
     */
    override fun get2(): Fragment {
        return fragment
    }
}
