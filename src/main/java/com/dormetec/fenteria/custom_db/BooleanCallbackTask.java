/*
 * Wraps a boolean result and a one-argument callback as a Runnable, so the result can be delivered
 * by anything that runs tasks.
 */
package com.dormetec.fenteria.custom_db;

import app.functions.OneArgFunction;

public final class BooleanCallbackTask implements Runnable {
    public final int mode;
    public final OneArgFunction callback;
    public final boolean flag;

    public BooleanCallbackTask(OneArgFunction callback, boolean flag, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Both branches pass the flag, boxed as a Boolean, to the callback, so the mode value does
        // not change the outcome.
        switch (mode) {
            case 0:
                {
                    CustomUserDataDbHelper.Companion companion = CustomUserDataDbHelper.Companion;
                    this.callback.apply2(Boolean.valueOf(this.flag));
                    return;
                }
            default:
                {
                    CustomUserDataDbHelper.Companion companion = CustomUserDataDbHelper.Companion;
                    this.callback.apply2(Boolean.valueOf(this.flag));
                    return;
                }
        }
    }
}
