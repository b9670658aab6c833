/*
 * A function object that always returns the fragment it was built with.
 */
package com.dormetec.fenteria.summoner_lookup

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
