/*
 * Dialog button listener with three behaviours chosen by kind. kind 0 sets the view model's
 * restore-mode flow to Append, kind 1 sets it to ClearAndWrite, and any other kind cancels the
 * view model's job when one exists.
 */
package app.settings;

import android.content.DialogInterface;

import com.dormetec.fenteria.prefs.RestoreBackupDialogFragment;
import com.dormetec.fenteria.prefs.RestoreBuildsMode;

import kotlinx.coroutines.Job;

public final class RestoreModeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RestoreBackupDialogFragment preferences;

    public RestoreModeClickListener(RestoreBackupDialogFragment restoreBackupDialogFragment, int kind) {
        this.kind = kind;
        this.preferences = restoreBackupDialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.preferences.getViewModel().getRestoreModeFlow().setValue(RestoreBuildsMode.Append);
                return;
            case 1:
                this.preferences.getViewModel().getRestoreModeFlow().setValue(RestoreBuildsMode.ClearAndWrite);
                return;
            default:
                // A null job means there is nothing to cancel, so the click does nothing;
                // cancel(null) passes no cause.
                Job coroutineContextKeys = this.preferences.getViewModel().job;
                if (coroutineContextKeys != null) {
                    coroutineContextKeys.cancel(null);
                    return;
                }
                return;
        }
    }
}
