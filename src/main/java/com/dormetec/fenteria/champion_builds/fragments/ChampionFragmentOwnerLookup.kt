/*
 * Wraps a fragment as a no-argument function that hands back that same fragment, for places where
 * an owner is asked for lazily.
 */
package com.dormetec.fenteria.champion_builds.fragments

import androidx.fragment.app.Fragment

class ChampionFragmentOwnerLookup(private val fragment: Fragment) : Function0<Fragment> {
    fun getOwnerFragment(): Fragment {
        return fragment
    }

    override fun invoke(): Fragment {
        return getOwnerFragment()
    }
}
