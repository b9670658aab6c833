/*
 * Runnable whose kind picks one call on the tabs controller: 0 and 1 both call syncState, and any
 * other value calls setShowing(false).
 */
package app.encyclopedia;

public final class PagerTask implements Runnable {
    public final int kind;
    public final EncyclopediaTabsController owner;

    public PagerTask(EncyclopediaTabsController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.syncState();
                return;
            case 1:
                owner.syncState();
                return;
            default:
                owner.setShowing(false);
                return;
        }
    }
}
