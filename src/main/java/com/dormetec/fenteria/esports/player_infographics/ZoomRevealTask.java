/*
 * Runnable that, when run, swaps a binding's root view into a ZoomLayout and fades it in, using
 * the layout and binding captured at construction.
 */
package com.dormetec.fenteria.esports.player_infographics;

import android.view.View;

import com.otaliastudios.zoom.ZoomLayout;

import app.ui3.UiUtils;

import databinding.ContentBinding;

public final class ZoomRevealTask implements Runnable {
    public final ZoomLayout zoomLayout;
    public final ContentBinding container;

    public ZoomRevealTask(ZoomLayout zoomLayout2, ContentBinding binding) {
        this.zoomLayout = zoomLayout2;
        this.container = binding;
    }

    @Override
    public final void run() {
        EsportsPlayerInfographicsFragment.Companion companion = EsportsPlayerInfographicsFragment.Companion;
        ZoomLayout zoomLayout2 = this.zoomLayout;
        // Clearing first leaves the root as the layout's only child after addView. addView throws
        // IllegalStateException if the root still has another parent.
        zoomLayout2.removeAllViews();
        View view = this.container.root;
        zoomLayout2.addView(view);
        // Alpha is set to 0 so UiUtils.fadeIn starts from a fully transparent view.
        view.setAlpha(0.0f);
        UiUtils.fadeIn(view, 125L, 0L, false);
    }
}
