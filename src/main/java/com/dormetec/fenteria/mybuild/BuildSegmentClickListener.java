/*
 * Click listener tied to one button of AddBuildSegmentDialogFragment; the fragment and an index
 * are fixed at construction and decide what a click does.
 */
package com.dormetec.fenteria.mybuild;

import android.view.View;

public final class BuildSegmentClickListener implements View.OnClickListener {

    /**
     * Only 0 is special; every other value, negatives included, confirms.
     */
    public final int index;
    public final AddBuildSegmentDialogFragment fragment;

    public BuildSegmentClickListener(AddBuildSegmentDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    // Index 0 dismisses the dialog, any other index confirms the selection.
    @Override
    public void onClick(View v) {
        if (this.index == 0) {
            AddBuildSegmentDialogFragment addRowEditText = this.fragment;
            AddBuildSegmentDialogFragment.Companion companion = AddBuildSegmentDialogFragment.Companion;
            addRowEditText.dismiss();
        } else {
            this.fragment.confirmSelection();
        }
    }
}
