/*
 * Fades and shifts the header view of a ChallengeHeaderBinding as the AppBarLayout offset changes,
 * recomputing both values from the offset alone on every callback.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import android.view.View;

import databinding.ChallengeHeaderBinding;

import app.util3.MathUtils;

import com.google.android.material.appbar.AppBarLayout;

import listeners.AppBarOffsetChangedListener;

public final class AppBarOffsetListener implements AppBarOffsetChangedListener {
    public final  ChallengeHeaderBinding binding;

    public AppBarOffsetListener(ChallengeHeaderBinding binding) {
        this.binding = binding;
    }

    // Fades the header out and moves it at half speed while the app bar collapses.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For a 200px header at offset -50, progress is 0.25, giving alpha 0.75 and translationY
        // 25; at offset -300 progress caps at 1, so alpha is 0 while translationY keeps growing to
        // 150.
        float progress = MathUtils.coerceAtMost((float)verticalOffset / -(float)this.binding.header.getHeight(), 1.0F);
        View header = this.binding.header;
        header.setAlpha(1.0F - progress);
        header.setTranslationY(-(float)verticalOffset / 2);
    }


}
