/*
 * Deferred zero-argument action on a SummonerInfoAdapter. get runs bindView for action 0,
 * afterMeta for action 1 and onPendingAction for any other code, and returns the shared
 * EmptyResult in every case.
 */
package com.dormetec.fenteria.summonerlookup;

import common.EmptyResult;
import app.functions.ZeroArgFunction;

public final class SummonerInfoTask implements ZeroArgFunction {

    public final int action;
    public final SummonerInfoAdapter adapter;

    private final static int ACTION_BIND_VIEW  = 0;
    private final static int ACTION_AFTER_META = 1;

    public SummonerInfoTask(int action, SummonerInfoAdapter adapter) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final Object get() {
        // The action is fixed at construction, so each instance makes the same adapter call every
        // time get is invoked.
        switch (action) {
            case ACTION_BIND_VIEW:
                SummonerInfoAdapter.bindView(adapter);
                return EmptyResult.INSTANCE;
            case ACTION_AFTER_META:
                SummonerInfoAdapter.afterMeta(adapter);
                return EmptyResult.INSTANCE;
            default:
                SummonerInfoAdapter.onPendingAction(adapter);
                return EmptyResult.INSTANCE;
        }
    }
}
