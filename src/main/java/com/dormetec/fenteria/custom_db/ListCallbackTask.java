/*
 * Wraps a helper, a list and a callback as a Runnable that calls one of two static
 * CustomUserDataDbHelper methods, chosen by mode.
 */
package com.dormetec.fenteria.custom_db;

import app.functions.OneArgFunction;

import java.util.List;

public final class ListCallbackTask implements Runnable {
    public final CustomUserDataDbHelper helper;
    public final List list;
    public final OneArgFunction callback;
    public final int mode;

    public ListCallbackTask(CustomUserDataDbHelper helper, List list, OneArgFunction callback, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Mode 0 calls writeEntries, and any other value, not only 1, calls updateEntries.
        switch (mode) {
            case 0:
                CustomUserDataDbHelper.writeEntries(this.helper,
                        this.list, this.callback);
                return;
            default:
                CustomUserDataDbHelper.updateEntries(this.helper,
                        this.list, this.callback);
        }
    }
}
