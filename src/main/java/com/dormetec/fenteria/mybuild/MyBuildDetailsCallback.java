package com.dormetec.fenteria.mybuild;

import com.dormetec.fenteria.build.DbBcEntry;

import core.UnitValue;

import app.functions.OneArgFunction;

/**
 * Kind 0 passes a DbBcEntry to updateEntry. Any other kind reads the argument as a Boolean for
 * onBuildDeleted.
 */
public final class MyBuildDetailsCallback implements OneArgFunction {
    public final int kind;
    public final MyBuildDetailsFragment fragment;

    public MyBuildDetailsCallback(MyBuildDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // app.functions.OneArgFunction
    public final Object apply2(Object p) {
        switch (this.kind) {
            case 0:
                MyBuildDetailsFragment.updateEntry(fragment, (DbBcEntry) p);
                return UnitValue.INSTANCE;
            default:
                // Unboxing throws if the argument is null.
                boolean booleanValue = (Boolean) p;
                MyBuildDetailsFragment.onBuildDeleted(fragment, booleanValue);
                return UnitValue.INSTANCE;
        }
    }
}
