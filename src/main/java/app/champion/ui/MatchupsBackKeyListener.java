/*
 * Routes a released back key on a view to the matchups fragment.
 */
package app.champion.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment;

public final class MatchupsBackKeyListener implements View.OnKeyListener {
    public final MatchupsFragment fragment;

    public MatchupsBackKeyListener(MatchupsFragment matchupFragment) {
        this.fragment = matchupFragment;
    }

    // Back key released: let the fragment decide whether it consumed it
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-up event is forwarded, so the matching key-down returns false and goes on
        // to other handlers.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            return this.fragment.onBackPressed();
        }
        // Any other key or action is reported as unhandled.
        return false;
    }
}
