/*
 * Binding callback for the rows of the match overview list, where kind chooses the row type. Kind
 * 0 binds a header, 1 binds a participant, and 2 or any other value binds a bans row. apply3 casts
 * its three arguments to that row's item, view binding and G0_2 holder. It passes them, with the
 * captured fragment and adapter, to the matching OverviewAdapter method and returns f_2.a.
 */
package com.dormetec.fenteria.summonerlookup.match;

import androidx.recyclerview.widget.G0_2;

import databinding.MatchBansBinding;
import databinding.MatchHeaderBinding;
import databinding.MatchParticipantBinding;
import app.functions.ThreeArgFunction;

public final class ItemBinder implements ThreeArgFunction {
    public final int kind;
    public final OverviewFragment.OverviewAdapter adapter;
    public final OverviewFragment fragment;

    // Binder for the bans row.
    public ItemBinder(OverviewFragment.OverviewAdapter overviewAdapter, OverviewFragment overviewFragment) {
        this.kind = 2;
        this.adapter = overviewAdapter;
        this.fragment = overviewFragment;
    }

    /**
     * Kind should be 0 or 1 here, because any other value falls through to the bans case, the same
     * as the two-argument constructor.
     */
    public ItemBinder(OverviewFragment overviewFragment, OverviewFragment.OverviewAdapter overviewAdapter, int i5) {
        this.kind = i5;
        this.fragment = overviewFragment;
        this.adapter = overviewAdapter;
    }

    @Override
    public final Object apply3(Object arg1, Object arg2, Object arg3) {
        switch (this.kind) {
            case 0: {
                OverviewFragment.HeaderItem item = (OverviewFragment.HeaderItem) arg1;
                MatchHeaderBinding binding = (MatchHeaderBinding) arg2;
                G0_2 holder = (G0_2) arg3;
                OverviewFragment.OverviewAdapter.bindHeader(this.fragment, this.adapter, item, binding, holder);
                return A7.f_2.a;
            }
            case 1: {
                OverviewFragment.ParticipantItem item = (OverviewFragment.ParticipantItem) arg1;
                MatchParticipantBinding binding = (MatchParticipantBinding) arg2;
                G0_2 holder = (G0_2) arg3;
                OverviewFragment.OverviewAdapter.bindParticipant(this.fragment, this.adapter, item, binding, holder);
                return A7.f_2.a;
            }
            default: {
                OverviewFragment.BansItem item = (OverviewFragment.BansItem) arg1;
                MatchBansBinding binding = (MatchBansBinding) arg2;
                G0_2 holder = (G0_2) arg3;
                // bindBans takes the adapter before the fragment, the reverse of the header and
                // participant binders.
                OverviewFragment.OverviewAdapter.bindBans(this.adapter, this.fragment, item, binding, holder);
                return A7.f_2.a;
            }
        }
    }
}
