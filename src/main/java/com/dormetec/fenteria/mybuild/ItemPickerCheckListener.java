/*
 * Forwards a toggle change in the item picker dialog to one of three static handlers on the
 * dialog, chosen by kind, and passes only the new checked state.
 */
package com.dormetec.fenteria.mybuild;

import android.widget.CompoundButton;

public final class ItemPickerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ItemPickerDialogFragment fragment;

    public ItemPickerCheckListener(ItemPickerDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        // Kinds 0 and 1 pick the first and second handlers, and every other value, not just 2,
        // falls through to the third.
        switch (this.kind) {
            case 0:
                ItemPickerDialogFragment.onFirstToggleChanged(this.fragment, checked);
                return;
            case 1:
                ItemPickerDialogFragment.onSecondToggleChanged(this.fragment, checked);
                return;
            default:
                ItemPickerDialogFragment.onThirdToggleChanged(this.fragment, checked);
                return;
        }
    }
}
