/*
 * Single-argument callback for the build details screen. Kind 0 passes a database build entry to
 * updateEntry, and any other kind passes a boolean to onBuildDeleted.
 */
package com.dormetec.fenteria.mybuild;

import com.dormetec.fenteria.build.DbBcEntry;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MyBuildDetailsCallback implements Function1<Object, Object> {
    public final int kind;
    public final MyBuildDetailsFragment fragment;

    public MyBuildDetailsCallback(MyBuildDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                MyBuildDetailsFragment.updateEntry(fragment, (DbBcEntry) p);
                return Unit.INSTANCE;
            default:
                // Unboxing throws NullPointerException if this callback is given null.
                boolean booleanValue = (Boolean) p;
                MyBuildDetailsFragment.onBuildDeleted(fragment, booleanValue);
                return Unit.INSTANCE;
        }
    }
}
