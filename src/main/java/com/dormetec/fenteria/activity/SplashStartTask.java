package com.dormetec.fenteria.activity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.y_2;

import app.ui.binding.ProgressMessageBinding;

import coroutines.CoroutineBuilders;

public final class SplashStartTask implements Runnable {
    public final SplashFragment fragment;

    public SplashStartTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SplashFragment obj = this.fragment;
        // If any check fails, it returns without showing the progress bar or starting the job.
        if (!obj.S()) return;
        if (!obj.hasBinding()) return;
        Context c = obj.A();
        if (c == null) return;
        ((ProgressMessageBinding) obj.getBinding()).progressBar.setVisibility(View.VISIBLE);
        // This replaces the fragment's job reference with the newly launched job.
        obj.job = CoroutineBuilders.launch(y_2.g(obj), null, null, new SplashFragment$onStart$1$1(obj, c, null), 3);
    }
}
