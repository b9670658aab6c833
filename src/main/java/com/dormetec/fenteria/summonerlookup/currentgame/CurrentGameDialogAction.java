/*
 * Zero-argument callback that refreshes the captured CurrentGameDialogFragment through
 * refreshContent each time get2 is called, then returns f_2.a.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import A7.f_2;

import app.functions.ZeroArgFunction;

public final class CurrentGameDialogAction implements ZeroArgFunction {
    public final CurrentGameDialogFragment fragment;

    public CurrentGameDialogAction(CurrentGameDialogFragment currentGameDialogFragment) {
        this.fragment = currentGameDialogFragment;
    }

    @Override
    public final Object get2() {
        CurrentGameDialogFragment.refreshContent(this.fragment);
        return f_2.a;
    }
}
