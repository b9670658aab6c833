/*
 * Wraps a list operation on CustomUserDataDbHelper as a Runnable that reports through a
 * three-argument callback, and the constructor used decides which static method runs.
 */
package com.dormetec.fenteria.custom_db;

import app.functions.ThreeArgFunction;

import java.util.List;

public final class ListOperationTask implements Runnable {
    // Chosen by the constructor: 0 for (list, helper, callback), 1 for (helper, list, callback).
    public final int mode;
    public final CustomUserDataDbHelper helper;
    public final List list;
    public final ThreeArgFunction callback;

    /**
     * Both constructors take the same three types, so argument order alone picks the operation,
     * and swapping helper and list at a call site changes the method that runs.
     */
    public ListOperationTask(CustomUserDataDbHelper helper, List list, ThreeArgFunction callback) {
        this.mode = 1;
        this.helper = helper;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CustomUserDataDbHelper.fetchEntries(this.helper, this.list, this.callback);
                return;
            default:
                CustomUserDataDbHelper.queryEntries(this.helper, this.list, this.callback);
                return;
        }
    }

    public ListOperationTask(List list, CustomUserDataDbHelper helper, ThreeArgFunction callback) {
        this.mode = 0;
        this.list = list;
        this.helper = helper;
        this.callback = callback;
    }
}
