/*
 * One-argument callback that routes a result to one of two static AllMyBuildsFragment handlers,
 * chosen by which constructor built it. Mode 0 holds an ArrayList and forwards a Boolean result to
 * onBuildsDeleted; mode 1 holds a ContextWrapper and forwards a List to updateBuildList.
 */
package com.dormetec.fenteria.mybuild;

import kotlin.Unit;

import android.content.ContextWrapper;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class AllMyBuildsCallback implements Function1<Object, Object> {
    /**
     * 0 from the list constructor, 1 from the context constructor; only 0 is matched, every other
     * value takes the default branch.
     */
    public final int mode;
    public final AllMyBuildsFragment fragment;
    public final Object argument;

    public AllMyBuildsCallback(ArrayList argument, AllMyBuildsFragment fragment){
        this.mode = 0;
        this.argument = argument;
        this.fragment = fragment;
    }

    public AllMyBuildsCallback(AllMyBuildsFragment fragment, ContextWrapper argument){
        this.mode = 1;
        this.argument = argument;
        this.fragment = fragment;
    }


    @Override
    public final Object invoke(Object value) {
        boolean deleted;

        switch (this.mode){
            case 0:
                // The value must be a Boolean; null throws on unboxing.
                deleted = (Boolean) value;
                AllMyBuildsFragment.onBuildsDeleted((ArrayList) this.argument, this.fragment, deleted);
                return Unit.INSTANCE;
            default:
                List buildOlderVersions = (List) value;
                AllMyBuildsFragment.updateBuildList(this.fragment, (ContextWrapper) this.argument, buildOlderVersions);
                return Unit.INSTANCE;
        }
    }
}
