/*
 * Three-argument function that binds one league-list row. apply casts its arguments to the item,
 * the row binding and the holder, then passes them, with the stored adapter and fragment, to
 * LeagueListAdapter.bindItem.
 */
package com.dormetec.fenteria.summonerlookup;

import androidx.recyclerview.widget.G0_2;

import adapters.AdapterHelper;
import common.EmptyResult;
import databinding.LeagueListItemBinding;
import app.functions.ThreeArgFunction;

public final class LeagueListItemCallback implements ThreeArgFunction {

    public final LeagueListFragment.LeagueListAdapter adapter;
    public final LeagueListFragment fragment;

    public LeagueListItemCallback(LeagueListFragment.LeagueListAdapter adapter,
                           AdapterHelper helper,
                           LeagueListFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object item, Object binding, Object holder) {
        // Arguments of any other type fail these casts with ClassCastException. The shared
        // EmptyResult is returned because binding yields no value.
        LeagueListFragment.LeagueListAdapter.bindItem(adapter, fragment, (LeagueListFragment.Item) item,
                (LeagueListItemBinding) binding, (G0_2) holder);
        return EmptyResult.INSTANCE;
    }
}
