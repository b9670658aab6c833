/*
 * Wraps a champion-binding step as a two-argument function. The build-details state is captured at
 * construction, and each call to invoke forwards that state plus the given view holder and
 * champion to TftBuildDetailsFragment.bindChampionViewHolder.
 */
package com.dormetec.fenteria.tft;

import android.content.Context;

import com.dormetec.fenteria.library.tft.TftChampionInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BuildDetailsChampionBinder implements Function2 {

    public final LinkedHashMap map;

    public final int index;

    public final TftBuildDetailsFragment fragment;

    public final Context context;

    public final ArrayList list;

    public final TftBuildDetailsFragment buildFragment;

    public BuildDetailsChampionBinder(LinkedHashMap linkedHashMap, int i, TftBuildDetailsFragment fragment, Context context, ArrayList arrayList, TftBuildDetailsFragment buildFragment) {
        this.map = linkedHashMap;
        this.index = i;
        this.fragment = fragment;
        this.context = context;
        this.list = arrayList;
        this.buildFragment = buildFragment;
    }

    /**
     * The first argument must be a ChampionViewHolder and the second a TftChampionInfo. Unit is
     * always returned, so callers get nothing back from binding.
     */
    @Override
    public final Object invoke(Object obj, Object champ) {
        TftBuildDetailsFragment.bindChampionViewHolder(this.map, this.index, this.fragment, this.context, this.list, this.buildFragment, (TftUtil.ChampionViewHolder) obj, (TftChampionInfo) champ);
        return Unit.INSTANCE;
    }
}
