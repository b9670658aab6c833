/*
 * Callback for the builds screen with two modes. Kind 0 takes a Boolean and reloads saved builds
 * by running TaskRunner kind 3. Any other kind takes the loaded list and hands it to updateBuilds.
 * The two modes chain, because that reload gives a kind 1 listener to the database helper.
 */
package com.dormetec.fenteria.tft;


import java.util.List;

public final class TftBuildsFragmentListener implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final TftBuildsFragment fragment;

    public TftBuildsFragmentListener(TftBuildsFragment tftBuildsFragment, int i) {
        this.kind = i;
        this.fragment = tftBuildsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TftBuildsFragment tftBuildsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ((Boolean) obj).getClass();
                new TaskRunner(tftBuildsFragment, 3).invoke();
                return unit;
            default:
                TftBuildsFragment.Companion.updateBuilds(tftBuildsFragment, (List) obj);
                return unit;
        }
    }
}
