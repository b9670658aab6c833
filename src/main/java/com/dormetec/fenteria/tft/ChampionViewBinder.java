/*
 * Binds a compact champion view holder for the team builder. Each invoke passes the captured mode,
 * context and map, plus the given holder and champion, to bindCompactChampionHolder and always
 * returns Unit.
 */
package com.dormetec.fenteria.tft;

import android.content.ContextWrapper;

import com.dormetec.fenteria.library.tft.TftChampionInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChampionViewBinder implements Function2 {

    public final TftTeamBuilderFragment fragment;

    public final ContextWrapper context;

    public final Map map;

    public final int mode;

    public ChampionViewBinder(int i, TftTeamBuilderFragment fragment, ContextWrapper contextWrapper, Map map) {
        this.mode = i;
        this.fragment = fragment;
        this.context = contextWrapper;
        this.map = map;
    }

    @Override
    public final Object invoke(Object obj, Object champ) {
        this.fragment.bindCompactChampionHolder(this.mode, this.context, this.map, (TftUtil.ChampionViewHolder) obj, (TftChampionInfo) champ);
        return Unit.INSTANCE;
    }
}
