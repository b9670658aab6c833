/*
 * Private lifecycle observer whose onStart throws NullPointerException; its other callbacks keep
 * DefaultLifecycleObserver's empty defaults.
 */
package com.dormetec.fenteria.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

private class ViewLifecycleOwnerLiveDataObserver :
    DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        throw NullPointerException()
    }

}
