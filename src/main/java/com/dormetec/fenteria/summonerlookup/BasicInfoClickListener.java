/*
 * Click listener for a basic-info item of SummonerInfoAdapter. It holds the adapter, the item and
 * the in-game lookup result, and forwards a click to one of two static adapter handlers chosen by
 * the type given at construction.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.View;

public final class BasicInfoClickListener implements View.OnClickListener {

    public final int type;

    private static final int NOTIFY_HAVE_IN_GAME_INFO = 0;
    public final SummonerProfileFragment.GetInGameInfoResult result;
    public final SummonerInfoAdapter adapter;
    public final SummonerInfoAdapter.Item.BasicInfoItem item;

    public BasicInfoClickListener(SummonerInfoAdapter adapter,
                           SummonerInfoAdapter.Item.BasicInfoItem item,
                           SummonerProfileFragment.GetInGameInfoResult result, int typeOfClick) {
        this.type = typeOfClick;
        this.adapter = adapter;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 requests in-game info. Every other type, including unexpected values, goes to
            // notifyInGameInfoClicked.
            case NOTIFY_HAVE_IN_GAME_INFO:
                SummonerInfoAdapter.notifyInGameInfoRequested(adapter, item, result); return;
            default: SummonerInfoAdapter.notifyInGameInfoClicked(adapter, item, result); return;
        }
    }
}
