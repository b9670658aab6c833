/*
 * Image-request callback shared by two adapters. Kind 0 passes the ImageRequestBuilder to
 * OverviewAdapter.applyPlaceholder, and any other kind passes it to BuildsAdapter.setupLoadable;
 * both return f_2.a.
 */
package com.dormetec.fenteria.summonerlookup.match;

import androidx.recyclerview.widget.d0;

import app.functions.OneArgFunction;
import image.ImageRequestBuilder;

public final class AdapterActionHandler implements OneArgFunction {
    public final int kind;
    public final d0 adapter;

    public AdapterActionHandler(d0 adapter, int i5) {
        this.kind = i5;
        this.adapter = adapter;
    }

    @Override
    public final Object apply2(Object obj) {
        // The adapter stored as d0 must be the subclass its kind expects, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                OverviewFragment.OverviewAdapter.applyPlaceholder((OverviewFragment.OverviewAdapter) this.adapter, (ImageRequestBuilder) obj);
                return A7.f_2.a;
            default:
                PlayerBuildsFragment.BuildsAdapter.setupLoadable((PlayerBuildsFragment.BuildsAdapter) this.adapter, (ImageRequestBuilder) obj);
                return A7.f_2.a;
        }
    }
}
