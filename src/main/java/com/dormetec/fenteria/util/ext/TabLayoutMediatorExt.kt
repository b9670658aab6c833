package com.dormetec.fenteria.util.ext

import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayoutMediator

/** Attaches the tabs to their pager until the owner is destroyed. */
fun TabLayoutMediator.attachToLifecycle(owner: LifecycleOwner) {
    attach()
    owner.lifecycle.addObserver(AutoDetachObserver(this))
}
