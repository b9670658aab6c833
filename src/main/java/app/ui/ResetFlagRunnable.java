/*
 * Runnable that sets animationsEnabled to false on its AppearAnimator. Kind 0 and every other kind
 * do the same, so kind does not change the result.
 */
package app.ui;

import app.ui3.AppearAnimator;

import com.dormetec.fenteria.activity.ImmersiveActivity;

public final class ResetFlagRunnable implements Runnable {
    public final int kind;
    public final AppearAnimator target;

    public ResetFlagRunnable(AppearAnimator appearAnimator, int i) {
        this.kind = i;
        this.target = appearAnimator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = ImmersiveActivity.DEFAULT_MODE;
                this.target.animationsEnabled = false;
                return;
            default:
                this.target.animationsEnabled = false;
                return;
        }
    }
}
