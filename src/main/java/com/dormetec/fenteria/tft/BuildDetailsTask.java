/*
 * Runs one of four deferred actions chosen by mode: restoring build-details state, setting up the
 * champion picker or item picker from a bundle, or resolving a trait's tint. The first three
 * return Unit; the last returns the resolved color instead, so callers of the default mode must
 * use the result.
 */
package com.dormetec.fenteria.tft;

import android.content.Context;
import android.os.Bundle;

import colors.ContextColors;

import com.dormetec.fenteria.library.tft.TftTraitInfo;

import databinding.BuildDetailsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BuildDetailsTask implements Function0 {
    public final int mode;
    public final Object target;
    public final Object payload;

    public BuildDetailsTask(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                TftBuildDetailsFragment.Companion companion = TftBuildDetailsFragment.Companion;
                TftBuildDetailsFragment fragment = (TftBuildDetailsFragment) target;

                // Without a binding the saved bundle is dropped. Otherwise restoreState is posted
                // to the root view, so it runs later on the UI thread, after the current pass,
                // rather than inline.
                if (fragment.hasBinding()) {
                    BuildDetailsBinding binding =
                            (BuildDetailsBinding) fragment.requireBinding();
                    Bundle bundle = (Bundle) payload;
                    Runnable runnable = () ->
                            TftBuildDetailsFragment.restoreState(fragment, bundle);
                    binding.root.post(runnable);
                }
                return unit;
            }
            case 1: {
                TftChampionsPickerDialogFragment fragment = (TftChampionsPickerDialogFragment) target;
                Bundle bundle = (Bundle) payload;
                TftChampionsPickerDialogFragment.setupUi(fragment, bundle);
                return unit;
            }
            case 2: {
                TftItemPickerDialogFragment fragment = (TftItemPickerDialogFragment) target;
                Bundle bundle = (Bundle) payload;
                TftItemPickerDialogFragment.setupUi(fragment, bundle);
                return unit;
            }
            // In this mode target is a Context and payload a trait; the trait's key picks the
            // tint.
            default: {
                String key = ((TftTraitInfo) payload).getKey();
                return ContextColors.resolveTint((Context) target, key);
            }
        }
    }
}
