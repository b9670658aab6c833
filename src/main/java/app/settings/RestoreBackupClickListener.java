package app.settings;

import android.view.View;

import com.dormetec.fenteria.prefs.RestoreBackupDialogFragment;

public final class RestoreBackupClickListener implements View.OnClickListener {
    public final int kind;
    public final RestoreBackupDialogFragment preferences;

    public RestoreBackupClickListener(RestoreBackupDialogFragment restoreBackupDialogFragment, int kind) {
        this.kind = kind;
        this.preferences = restoreBackupDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both kinds make the same dismiss() call, so kind does not change what a
        // click does.
        switch (this.kind) {
            case 0:
                this.preferences.dismiss();
                return;
            default:
                this.preferences.dismiss();
                return;
        }
    }
}
