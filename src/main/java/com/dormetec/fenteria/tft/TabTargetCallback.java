/*
 * Reacts to a selected-tab value by acting on one fragment only when that value equals the
 * fragment's target tab. Mode 0 triggers the fragment's delayed load; any other mode asks it to
 * refresh.
 */
package com.dormetec.fenteria.tft;

import app.ui3.Refreshable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TabTargetCallback implements Function1 {

    public final int mode;

    public final int targetTab;

    public final DelayedLoadTabFragment fragment;

    /**
     * Argument order is target tab, fragment, then mode, so the mode is the last argument, not the
     * first.
     */
    public TabTargetCallback(int i, DelayedLoadTabFragment delayedLoadTabFragment, int i2) {
        this.mode = i2;
        this.targetTab = i;
        this.fragment = delayedLoadTabFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = false;
        Integer tab = (Integer) obj;
        int i2 = this.targetTab;
        switch (this.mode) {
            case 0:
                // A null tab never matches, so nothing happens. For example, with target 2, the
                // value 2 loads the fragment and 3 does nothing.
                if (tab != null && tab.intValue() == i2) {
                    z = true;
                }
                if (z) {
                    this.fragment.loadIfNeeded();
                    // A TftBuildsFragment also sets up its observers after loading.
                    if (this.fragment instanceof TftBuildsFragment) {
                        ((TftBuildsFragment) this.fragment).setupObservers();
                    }
                }
                return Unit.INSTANCE;
            default:
                if (tab != null && tab.intValue() == i2) {
                    z = true;
                }
                if (z) {
                    // Fragments that are not Refreshable ignore a matching tab in this mode.
                    if (this.fragment instanceof Refreshable) {
                        ((Refreshable) this.fragment).refresh();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
