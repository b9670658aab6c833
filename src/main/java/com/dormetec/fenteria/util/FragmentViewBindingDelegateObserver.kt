/*
 * Lifecycle observer whose onStart and onResume each throw NullPointerException, so an owner it
 * observes fails on reaching either state.
 */
package com.dormetec.fenteria.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class FragmentViewBindingDelegateObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
