/*
 * When a list entry is picked, stores its integer as an override on the BuildCalculator under the
 * ChampionRef's key. It then schedules a host refresh: a BanFetchTask posted to the host's handler
 * and recorded as the host's listener. While that listener is set, later picks post no further
 * task.
 */
package app.encyclopedia.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.bans.items.BanFetchTask;
import app.build.BuildCalculator;
import app.build.ChampionRef;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost;

public final class ChampionListItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayAdapter adapter;
    public final ChampionRef itemHolder;
    public final BuildCalculator model;
    public final ChampionInfoHost fragment;

    public ChampionListItemClickListener(ArrayAdapter arrayAdapter, BuildCalculator buildCalculator, ChampionRef statItemHolder, ChampionInfoHost championInfoHost) {
        this.adapter = arrayAdapter;
        this.model = buildCalculator;
        this.itemHolder = statItemHolder;
        this.fragment = championInfoHost;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Integer num = (Integer) this.adapter.getItem(position);
        // A null entry skips the override but still schedules the refresh below.
        if (num != null) {
            this.model.setOverride(this.itemHolder.getKey(), num.intValue());
        }
        ChampionInfoHost championInfoHost = this.fragment;
        if (championInfoHost.getListener() == null) {
            BanFetchTask banFetchTask = new BanFetchTask(championInfoHost, false, 1);
            championInfoHost.getHandler().post(banFetchTask);
            championInfoHost.setListener(banFetchTask);
        }
    }
}
