/*
 * Runs the splash startup once the fragment can take it. It shows the progress bar, then launches
 * startupWork in a coroutine on the fragment's lifecycle scope and stores the job on the fragment.
 */
package com.dormetec.fenteria.activity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SplashStartTask implements Runnable {
    public final SplashFragment fragment;

    public SplashStartTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SplashFragment obj = this.fragment;
        // Returns quietly if the fragment is detached, has no binding or has no context, so a late
        // post does nothing.
        if (!obj.isAdded()) return;
        if (!obj.getHasBinding()) return;
        Context c = obj.getContext();
        if (c == null) return;
        obj.getBinding().progressBar.setVisibility(View.VISIBLE);
        obj.setJob(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(obj), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> obj.startupWork(c, cont)));
    }
}
