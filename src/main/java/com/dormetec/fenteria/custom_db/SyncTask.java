/*
 * Runnable whose constructor picks one of two jobs: updating custom champion data through
 * CustomUserDataDbHelper, or making one sync attempt for a request through a SyncEngine. The sync
 * path first runs a guarded settings step on the engine's executor. It then sends at once if a
 * connected network exists, and otherwise hands a SyncRunnable for the same attempt to the
 * executor's runGuarded. A SynchronizationException schedules a retry with the attempt number
 * raised by one, and the supplied callback runs whatever the outcome.
 */
package com.dormetec.fenteria.custom_db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.functions.OneArgFunction;

import app.fenteria.observers.TabConfigurator;

import sync.SyncEngine;
import sync.SyncRunnable;

import persistence.SyncQueue;
import persistence.SyncSettings;

import guard.SyncExecutor;

import transport.SyncRequest;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class SyncTask implements Runnable {
    /**
     * The fields are typed Object so both constructors can share them, and run casts them back
     * according to mode.
     */
    public final Object target;
    public final int value;
    public final Object data;
    public final Object callback;
    // 0 updates custom champion data; any other value runs a sync attempt.
    public final int mode;

    public SyncTask(CustomUserDataDbHelper target, int value, CustomChampionData data, OneArgFunction callback) {
        this.mode = 0;
        this.target = target;
        this.value = value;
        this.data = data;
        this.callback = callback;
    }

    public SyncTask(SyncEngine target, SyncRequest data, int value, Runnable callback) {
        this.mode = 1;
        this.target = target;
        this.data = data;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CustomUserDataDbHelper.updateChampionData((CustomUserDataDbHelper) this.target,
                        this.value, (CustomChampionData) this.data, (OneArgFunction) this.callback);
                return;
            default:
                SyncRequest request = (SyncRequest) this.data;
                final int attempt = this.value;
                Runnable callback2 = (Runnable) this.callback;

                final SyncEngine engine = (SyncEngine) this.target;
                SyncExecutor queue = engine.executor;
                try {
                    SyncSettings settings = engine.settings;
                    SyncExecutor finalQueue = queue;
                    // With no settings this throws a NullPointerException before any work; the
                    // catch does not take it, but the finally still runs the callback.
                    Objects.requireNonNull(settings);
                    ((SyncQueue) finalQueue).runGuarded(new TabConfigurator(settings, 28));
                    ConnectivityManager connectivityManager = (ConnectivityManager) engine.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, so the null
                    // check must come before isConnected.
                    if (info != null && info.isConnected()) {
                        engine.send(request, attempt);
                    } else {
                        final SyncEngine syncEngine = engine;
                        ((SyncQueue) queue).runGuarded(new SyncRunnable(syncEngine, request, attempt));
                    }
                } catch (SynchronizationException e) {
                    // For example, a failure on attempt 2 schedules attempt 3.
                    engine.retryCallback.schedule(request, attempt + 1, false);
                } finally {
                    // Runs after a send, a queued attempt, a scheduled retry or an unchecked
                    // exception, so the caller learns that this attempt finished.
                    callback2.run();
                }
        }
    }
}
