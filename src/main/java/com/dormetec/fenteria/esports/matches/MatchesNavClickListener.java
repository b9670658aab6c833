/*
 * One click listener class serves four behaviours of EsportsMatchesFragment, picked by an integer
 * code. Code 0 asks the fragment's view model to reload. Codes 1, 2 and any other value each build
 * a navigation action from a fixed destination value and pass it to NavigationUtils.navigate with
 * the object b_2.g returns for the fragment.
 */
package com.dormetec.fenteria.esports.matches;

import navigation.NavigationUtils;

public final class MatchesNavClickListener implements android.view.View.OnClickListener {
    /**
     * Values other than 0, 1 and 2, negatives included, all take the default destination.
     */
    public final int action;
    public final EsportsMatchesFragment fragment;

    public MatchesNavClickListener(EsportsMatchesFragment esportsMatchesFragment, int action) {
        this.action = action;
        this.fragment = esportsMatchesFragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        EsportsMatchesFragment esportsMatchesFragment = this.fragment;
        // Action 0 reloads; the others navigate to a destination while the fragment is added.
        switch (this.action) {
            case 0:
                EsportsMatchesFragment.Companion companion = EsportsMatchesFragment.Companion;
                // Reloading is not gated by S(), unlike the three navigation branches below.
                esportsMatchesFragment.getViewModel().reload();
                return;
            case 1:
                EsportsMatchesFragment.Companion companion2 = EsportsMatchesFragment.Companion;
                // When S() returns false the click is dropped with no retry or feedback.
                if (esportsMatchesFragment.S()) {
                    androidx.navigation.a_2 directions = new androidx.navigation.a_2(2131361876);
                    NavigationUtils.navigate(android.support.v4.media.session.b_2.g(esportsMatchesFragment), directions);
                }
                return;
            case 2:
                EsportsMatchesFragment.Companion companion3 = EsportsMatchesFragment.Companion;
                if (esportsMatchesFragment.S()) {
                    // Differs from code 1 only in the destination value; keeping codes and
                    // destinations aligned is up to whoever constructs the listener.
                    androidx.navigation.a_2 directions = new androidx.navigation.a_2(2131361874);
                    NavigationUtils.navigate(android.support.v4.media.session.b_2.g(esportsMatchesFragment), directions);
                }
                return;
            default:
                EsportsMatchesFragment.Companion companion4 = EsportsMatchesFragment.Companion;
                if (esportsMatchesFragment.S()) {
                    androidx.navigation.a_2 directions = new androidx.navigation.a_2(2131361877);
                    NavigationUtils.navigate(android.support.v4.media.session.b_2.g(esportsMatchesFragment), directions);
                }
                return;
        }
    }
}
