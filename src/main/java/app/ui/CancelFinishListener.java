/*
 * Finishes the given ImmersiveActivity when the dialog it is registered on is cancelled, for
 * example by the back button or a touch outside.
 */
package app.ui;

import android.content.DialogInterface;

import com.dormetec.fenteria.activity.ImmersiveActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    public final ImmersiveActivity activity;

    public CancelFinishListener(ImmersiveActivity immersiveActivity) {
        this.activity = immersiveActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = ImmersiveActivity.DEFAULT_MODE;
        this.activity.finish();
    }
}
