/*
 * Turns a click on the build details screen into an edit-mode change on the fragment.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

public final class BuildDetailsClickListener implements View.OnClickListener {

    public final TftBuildDetailsFragment fragment;

    public final int mode;

    public BuildDetailsClickListener(TftBuildDetailsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TftBuildDetailsFragment self = this.fragment;
        // Mode 0 leaves edit mode with the flags true and false; every other mode value enters
        // edit mode.
        switch (this.mode) {
            case 0:
                self.exitEditMode(true, false);
                return;
            default:
                self.enterEditMode();
                return;
        }
    }
}
