/*
 * Wraps a database exception as a Runnable that reports a failure to a three-argument callback.
 */
package com.dormetec.fenteria.custom_db;

import app.functions.ThreeArgFunction;

public final class DbExceptionCallbackTask implements Runnable {
    public final int mode;
    public final ThreeArgFunction callback;
    public final CustomUserDataDbHelper.DbException exception;

    public DbExceptionCallbackTask(ThreeArgFunction callback, CustomUserDataDbHelper.DbException exception, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Every mode makes the same call: false first, null in the middle and the exception last,
        // so the callback gets a failure in the same shape whichever mode built the task.
        switch (mode) {
            case 0:
                {
                    CustomUserDataDbHelper.Companion companion = CustomUserDataDbHelper.Companion;
                    this.callback.apply3(Boolean.FALSE, null, this.exception);
                    return;
                }
            default:
                {
                    CustomUserDataDbHelper.Companion companion = CustomUserDataDbHelper.Companion;
                    this.callback.apply3(Boolean.FALSE, null, this.exception);
                    return;
                }
        }
    }
}
