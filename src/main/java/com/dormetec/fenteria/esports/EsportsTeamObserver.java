/*
 * Routes LiveData emissions to one of three EsportsTeamFragment handlers by integer code. Code 0
 * goes to the general state handler, code 1 to the loaded-team handler, and any other code to the
 * loaded-tournaments handler. Each emission is cast to Result2 before it is handed on, so the
 * observed LiveData must carry Result2 values.
 */
package com.dormetec.fenteria.esports;

import app.ui3.Result2;

import androidx.lifecycle.Observer;

public final class EsportsTeamObserver implements Observer {
    public final int action;
    public final EsportsTeamFragment fragment;

    public EsportsTeamObserver(EsportsTeamFragment esportsTeamFragment, int i) {
        this.action = i;
        this.fragment = esportsTeamFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                EsportsTeamFragment esportsTeamFragment = this.fragment;
                // A value that is not a Result2 fails here with ClassCastException. A null passes
                // the cast and reaches the handler as null.
                Result2 result2 = (Result2) obj;
                EsportsTeamFragment.handleState(esportsTeamFragment, result2);
                return;
            case 1:
                EsportsTeamFragment esportsTeamFragment2 = this.fragment;
                Result2 result22 = (Result2) obj;
                EsportsTeamFragment.handleTeamLoaded(esportsTeamFragment2, result22);
                return;
            default:
                EsportsTeamFragment esportsTeamFragment3 = this.fragment;
                Result2 result23 = (Result2) obj;
                EsportsTeamFragment.handleTournamentsLoaded(esportsTeamFragment3, result23);
                return;
        }
    }
}
