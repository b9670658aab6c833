/*
 * Refreshes density-dependent state for a FragmentActivity through DensityUtils.update; both kind
 * values make the same call, so kind does not change what run does.
 */
package app.settings;

import androidx.fragment.app.FragmentActivity;

import app.ui3.DensityUtils;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityRunnable(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DensityUtils.update(this.activity);
                break;
            default:
                DensityUtils.update(this.activity);
                break;
        }
    }
}
