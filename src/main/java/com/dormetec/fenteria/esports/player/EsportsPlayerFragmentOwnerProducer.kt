/*
 * Returns the wrapped fragment itself as the owner on every invocation.
 */
package com.dormetec.fenteria.esports.player

import androidx.fragment.app.Fragment

class EsportsPlayerFragmentOwnerProducer (private val fragment: EsportsPlayerFragment) : () -> Fragment {
    override operator fun invoke (): Fragment {
        return fragment
    }
}
