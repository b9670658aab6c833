/*
 * Shows or hides the game-info panel on the tabbed match page with an animated transition. The
 * receiver is the EsportsTabbedMatchFragment whose root view hosts the transition. The argument is
 * the match binding that holds the panel and its toggle button. Every code takes this same path.
 */
package com.dormetec.fenteria.esports.match;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import android.view.View;


import com.dormetec.fenteria.R;

import databinding.FragmentEsportsTabbedMatchBinding;

public final class EsportsGameClickListener implements View.OnClickListener {
    public final int action;
    public final Object receiver;
    public final Object argument;

    public EsportsGameClickListener(Object obj, int i, Object obj2) {
        this.action = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            // code 0 belongs to another version of the game page's adapter (notifyMatchRefClick; the
            // built adapter opens the link in its own lambda): EsportsGameClickListenerOtherCases
            default:
                FragmentEsportsTabbedMatchBinding tabbedMatchBinding = (FragmentEsportsTabbedMatchBinding) this.argument;
                EsportsTabbedMatchFragment.Companion companion = EsportsTabbedMatchFragment.Companion;
                EsportsTabbedMatchFragment esportsTabbedMatchFragment = (EsportsTabbedMatchFragment) this.receiver;
                TransitionSet transitionSet = new TransitionSet();
                // Fade mode 3 combines Fade.IN (1) and Fade.OUT (2), so the panel fades whether it
                // appears or disappears.
                transitionSet.addTransition(new Fade(3));
                transitionSet.addTransition(new ChangeBounds());
                // Ordering 0 is ORDERING_TOGETHER. The fade and the ChangeBounds move run at the
                // same time over the 250 ms set below.
                transitionSet.setOrdering(0);
                transitionSet.setDuration(250L);
                // beginDelayedTransition must be called before the visibility change so that the
                // change is captured and animated. Rooting it at the fragment's whole view lets
                // surrounding views move too.
                TransitionManager.beginDelayedTransition(esportsTabbedMatchFragment.requireBinding().root, transitionSet);
                View gameInfoRoot = tabbedMatchBinding.matchInfo.root;
                // The toggle label names the next action, so
                // hiding sets the show text and showing sets the hide text.
                if (tabbedMatchBinding.matchInfo.root.getVisibility() == View.VISIBLE) {
                    // GONE, rather than INVISIBLE, takes the panel out of layout. ChangeBounds can
                    // then animate the views below it into the freed space.
                    gameInfoRoot.setVisibility(View.GONE);
                    tabbedMatchBinding.matchInfoButton.setText(R.string.esports_match_game_info_show);
                    return;
                } else {
                    gameInfoRoot.setVisibility(View.VISIBLE);
                    tabbedMatchBinding.matchInfoButton.setText(R.string.esports_match_game_info_hide);
                    return;
                }
        }
    }
}
