package com.dormetec.fenteria.esports;

import android.content.Context;
import android.view.View;

import com.dormetec.fenteria.R;

import java.util.Objects;

/**
 * Long-press handler. Code 0 expects an EsportsStreamsFragment as target, and any other code an
 * EsportsTeamsFragment.TeamItem. A wrong target type throws ClassCastException. Every branch
 * returns false, so the press is never reported as consumed.
 */
public final class EsportsLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final Object target;

    public EsportsLongClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.action) {
            default:
                Object obj = this.target;
                EsportsTeamsFragment.Companion companion = EsportsTeamsFragment.Companion;
                Objects.toString((EsportsTeamsFragment.TeamItem) obj);
                return false;
            case 0:
                EsportsStreamsFragment esportsStreamsFragment = (EsportsStreamsFragment) this.target;
                EsportsStreamsFragment.Companion companion2 = EsportsStreamsFragment.Companion;
                Context context = esportsStreamsFragment.A();
                // Without a context no popup is shown.
                if (context != null) {
                    C4.i_2 popup = new C4.i_2(context, view);
                    popup.C(R.menu.popup_esports_stream);
                    popup.y = new P0.s_2(context, view, esportsStreamsFragment, 7);
                    ((o.k_2) popup.r).removeItem(R.id.action_ignore_language);
                    popup.H();
                    return false;
                }
                return false;
        }
    }
}
