/*
 * Passes a clicked view to a one-argument callback, with a mode number kept alongside it.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Function1 callback;

    public ClickDispatcher(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value, including values outside 0 to 7, ends in the same call,
        // callback.invoke(view). The callback's return value is discarded, so nothing it returns
        // can cancel or change the click.
        switch (mode) {
            case 0:
                TftBuildDetailsFragment.Companion companion =
                        TftBuildDetailsFragment.Companion;
                callback.invoke(view);
                break;
            case 1:
                callback.invoke(view);
                break;
            case 2:
                callback.invoke(view);
                break;
            case 3:
                callback.invoke(view);
                break;
            case 4:
                callback.invoke(view);
                break;
            case 5:
                TftTeamPreviewDialogFragment.Companion companion2 =
                        TftTeamPreviewDialogFragment.Companion;
                callback.invoke(view);
                break;
            case 6:
                TftTeamPreviewDialogFragment.Companion companion3 =
                        TftTeamPreviewDialogFragment.Companion;
                callback.invoke(view);
                break;
            case 7:
                callback.invoke(view);
                break;
            default:
                callback.invoke(view);
                break;
        }
    }
}
