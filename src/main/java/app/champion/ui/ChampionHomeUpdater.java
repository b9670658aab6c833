/*
 * Runnable that asks the champion home fragment to switch its build view to a stored position and
 * offset. It does nothing when the fragment has no binding or its root view is not attached to a
 * window.
 */
package app.champion.ui;


import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment;

public final class ChampionHomeUpdater implements Runnable {
    public final ChampionHomeFragment fragment;
    public final int position;
    public final int offset;

    public ChampionHomeUpdater(ChampionHomeFragment championHomeFragment, int position, int offset) {
        this.fragment = championHomeFragment;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        ChampionHomeFragment championHomeFragment = this.fragment;
        // The binding check comes first so requireBinding is only called while a binding exists.
        if (championHomeFragment.hasBinding()) {
            // A view detached from its window, for example after the fragment's view is torn down,
            // skips the switch.
            if (championHomeFragment.requireBinding().getRoot().isAttachedToWindow()) {
                championHomeFragment.switchBuildView(this.position, this.offset);
            }
        }
    }
}
