/*
 * One function object serves three bind callbacks, chosen by the kind given at construction. Kind
 * 0 binds an esports team header, kind 1 binds a team roster row, and any other value binds a
 * stream row. Each call gets the item, its view binding and the view holder, casts them to the
 * types for its kind, and passes them with the stored adapter and fragment to a static bind
 * method.
 */
package com.dormetec.fenteria.esports;

import androidx.recyclerview.widget.G0_2;
import androidx.recyclerview.widget.d0;

import app.functions.ThreeArgFunction;
import app.ui.binding.EsportsStreamItemBinding;
import app.ui.binding.EsportsTeamHeaderBinding;
import app.ui.binding.HorizontalLinearBinding;
import app.ui2.BaseBindingFragment2;

import A7.f_2;

public final class EsportsAdapterBinder implements ThreeArgFunction {
    public final d0 adapter;
    public final BaseBindingFragment2 fragment;
    /**
     * Picks the branch in apply3, and the stored adapter and fragment must belong to the matching
     * classes or the casts throw ClassCastException.
     */
    public final int kind;

    public EsportsAdapterBinder(d0 adapter, BaseBindingFragment2 baseBindingFragment2, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.fragment = baseBindingFragment2;
    }

    @Override
    public final Object apply3(Object obj, Object obj2, Object obj3) {
        // The three arguments arrive as item, binding, view holder, in that order, for every kind.
        switch (kind) {
            case 0:
                EsportsTeamFragment.Item.HeaderItem headerItem = (EsportsTeamFragment.Item.HeaderItem) obj;
                EsportsTeamHeaderBinding esportsTeamHeaderBinding = (EsportsTeamHeaderBinding) obj2;
                G0_2 viewHolder = (G0_2) obj3;
                EsportsTeamFragment.EsportsTeamAdapter.bindHeader((EsportsTeamFragment.EsportsTeamAdapter) this.adapter, (EsportsTeamFragment) this.fragment, headerItem, esportsTeamHeaderBinding, viewHolder);
                break;
            case 1:
                EsportsTeamFragment.Item.RosterItem rosterItem = (EsportsTeamFragment.Item.RosterItem) obj;
                HorizontalLinearBinding horizontalLinearBinding = (HorizontalLinearBinding) obj2;
                G0_2 viewHolder2 = (G0_2) obj3;
                EsportsTeamFragment.EsportsTeamAdapter.bindRoster((EsportsTeamFragment.EsportsTeamAdapter) this.adapter, (EsportsTeamFragment) this.fragment, rosterItem, horizontalLinearBinding, viewHolder2);
                break;
            // Every kind other than 0 and 1 lands here, so kind 2 or kind 7 both bind a stream
            // body item.
            default:
                EsportsStreamsFragment.Item.BodyItem bodyItem = (EsportsStreamsFragment.Item.BodyItem) obj;
                EsportsStreamItemBinding esportsStreamItemBinding = (EsportsStreamItemBinding) obj2;
                G0_2 viewHolder3 = (G0_2) obj3;
                EsportsStreamsFragment.StreamDetailsAdapter.bindBody((EsportsStreamsFragment.StreamDetailsAdapter) this.adapter, (EsportsStreamsFragment) this.fragment, bodyItem, esportsStreamItemBinding, viewHolder3);
                break;
        }
        return f_2.a;
    }
}
