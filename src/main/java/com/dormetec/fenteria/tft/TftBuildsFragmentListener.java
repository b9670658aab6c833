package com.dormetec.fenteria.tft;

import services.AppServices;

import java.util.List;

/**
 * One class for two callbacks, chosen by kind: 0 takes a Boolean and reloads builds, and any other
 * kind takes the loaded list.
 */
public final class TftBuildsFragmentListener implements N7.b_2 {
    public final int kind;
    public final TftBuildsFragment fragment;

    public TftBuildsFragmentListener(TftBuildsFragment tftBuildsFragment, int i) {
        this.kind = i;
        this.fragment = tftBuildsFragment;
    }

    @Override // N7.b_2
    public final Object a(Object obj) {
        A7.f_2 unit = A7.f_2.a;
        TftBuildsFragment tftBuildsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ((Boolean) obj).getClass();
                // Task kind 3 loads builds and routes the result back through a kind 1 listener.
                AppServices.getLibraryManager().runTask(new TaskRunner(tftBuildsFragment, 3));
                return unit;
            default:
                TftBuildsFragment.updateBuilds(tftBuildsFragment, (List) obj);
                return unit;
        }
    }
}
