/*
 * Runnable that reports a build-upgrade count to a ChipGroupHost. Kind 0 hands the count to
 * host.upgradeBuilds as both of its first two arguments, with null as the third. Any other kind
 * writes a summary to the host's console when the host qualifies.
 */
package app.ui3;

import app.ui.listeners.ChipGroupHost;

import com.dormetec.fenteria.release_debug.LorvaNexActivity;

public final class LorvaNexTask implements Runnable {
    public final int kind;
    public final ChipGroupHost host;
    public final int count;

    public LorvaNexTask(ChipGroupHost host, int count, int kind) {
        this.kind = kind;
        this.host = host;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChipGroupHost listener = this.host;
                int i = this.count;
                listener.upgradeBuilds(i, i, null);
                return;
            default:
                ChipGroupHost runnable = this.host;
                int buildsUpgraded = this.count;
                // Only host kind 13 holds a LorvaNexActivity listener; other host kinds return
                // without output.
                switch (runnable.kind) {
                    case 13:
                        // e.g. a count of 7 appends "7 builds upgraded." and then "Done upgrading
                        // builds!", in that order.
                        String message = buildsUpgraded + " builds upgraded.";
                        LorvaNexActivity activity = (LorvaNexActivity) runnable.listener;
                        LorvaNexActivity.appendToConsole(activity, message);
                        LorvaNexActivity.appendToConsole(activity, "Done upgrading builds!");
                        return;
                    default:
                        return;
                }
        }
    }
}
