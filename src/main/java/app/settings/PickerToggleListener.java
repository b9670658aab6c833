/*
 * Click listener that flips one of the game-picker dialog's two selection flags, left for kind 0
 * and right for any other kind. It then calls updateSelection(true) so that the dialog reflects
 * the new state.
 */
package app.settings;

import android.view.View;

import com.dormetec.fenteria.prefs.PickWhichGameDialogFragment;

public final class PickerToggleListener implements View.OnClickListener {
    public final int kind;
    public final PickWhichGameDialogFragment preferences;

    public PickerToggleListener(PickWhichGameDialogFragment pickWhichGameDialogFragment, int kind) {
        this.kind = kind;
        this.preferences = pickWhichGameDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Each click inverts the flag, so two clicks restore the original selection.
                this.preferences.leftSelected = !this.preferences.leftSelected;
                this.preferences.updateSelection(true);
                break;
            default:
                this.preferences.rightSelected = !this.preferences.rightSelected;
                this.preferences.updateSelection(true);
                break;
        }
    }
}
