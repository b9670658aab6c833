/*
 * Wraps a count as a Runnable that tells a callback whether it is non-negative: a count of 0 gives
 * true and a count of -1 gives false.
 */
package com.dormetec.fenteria.custom_db;

import app.functions.OneArgFunction;

public final class CountCallbackTask implements Runnable {
    public final OneArgFunction callback;
    public final long count;

    public CountCallbackTask(OneArgFunction callback, long count) {
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final void run() {
        CustomUserDataDbHelper.Companion companion = CustomUserDataDbHelper.Companion;
        this.callback.apply2(Boolean.valueOf(this.count >= 0));
    }
}
