/*
 * Click listener for SummonerProfileSummaryAdapter whose type picks what to notify. 0 invokes the
 * callback from getOnChampionMasteriesClickListener, 1 notifies challenges, and any other type
 * notifies infographics.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.View;

public final class SummonerProfileSummaryClickListener implements View.OnClickListener {

    public final int type;
    public final SummonerProfileSummaryAdapter adapter;

    private static final int NOTIFY_CHAMPION_MASTERY_CLICK = 0;
    private static final int NOTIFY_CHALLENGES_CLICK = 1;

    public SummonerProfileSummaryClickListener(SummonerProfileSummaryAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // The callback is read at click time, so replacing it on the adapter later also
            // affects listeners that already exist.
            case NOTIFY_CHAMPION_MASTERY_CLICK: adapter.getOnChampionMasteriesClickListener().invoke(); return;
            case NOTIFY_CHALLENGES_CLICK: adapter.notifyChallengesClick(); return;
            default: adapter.notifyInfographicsClick(); return;
        }
    }
}
