/*
 * Runnable that holds an update string and a flag and, when run, passes them to onUpdateChecked as
 * (update, easterEgg), the reverse of their order in the constructor.
 */
package app.ui3;

import app.champion.ui.UpdateCheckCallback;

public final class DeferredCall implements Runnable {
    public final UpdateCheckCallback callback;
    public final boolean easterEgg;
    public final String update;

    public DeferredCall(UpdateCheckCallback callback, boolean easterEgg, String update) {
        this.callback = callback;
        this.easterEgg = easterEgg;
        this.update = update;
    }

    @Override
    public final void run() {
        String string = this.update;
        callback.onUpdateChecked(string, this.easterEgg);
    }
}
