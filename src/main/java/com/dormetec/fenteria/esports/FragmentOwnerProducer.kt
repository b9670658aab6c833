/*
 * Supplies the fragment given at construction as the owner, returning the same instance on every
 * call.
 */
package com.dormetec.fenteria.esports

import androidx.fragment.app.Fragment
import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class FragmentOwnerProducer(
    fragment: EsportsTeamFragment
) : ZeroArgFunction, Lambda<Any>(0) {
    private val fragment: Fragment = fragment

    override fun get2(): Any = fragment
}
