/*
 * Forwards each app bar offset change, as the raw offset, to
 * EsportsPlayerFragment.updateTitleAlpha along with the fragment and context fixed at
 * construction; the listener keeps no state of its own.
 */
package com.dormetec.fenteria.esports.player;

import android.content.Context;


import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final EsportsPlayerFragment fragment;
    public final Context context;

    public AppBarOffsetListener(EsportsPlayerFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        EsportsPlayerFragment.updateTitleAlpha(fragment, context, offset);
    }
}
