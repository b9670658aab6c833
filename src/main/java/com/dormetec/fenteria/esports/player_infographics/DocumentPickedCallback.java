/*
 * Handles a document picker's result. The result arrives as an Object and is cast to Uri; any
 * other type throws ClassCastException. A non-null uri and the fragment go into a new
 * EsportsPlayerInfographicsFragment$createDocumentLauncher$1$1, which is passed to x_2.p along
 * with y_2.g of the fragment.
 */
package com.dormetec.fenteria.esports.player_infographics;

import android.net.Uri;

import androidx.lifecycle.y_2;

import g9.x_2;

public final class DocumentPickedCallback implements f.a_2 {
    public final EsportsPlayerInfographicsFragment fragment;

    public DocumentPickedCallback(EsportsPlayerInfographicsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void g(Object obj) {
        Uri uri = (Uri) obj;
        EsportsPlayerInfographicsFragment.Companion companion = EsportsPlayerInfographicsFragment.Companion;
        // A null uri means the user cancelled the document picker.
        if (uri != null) {
            EsportsPlayerInfographicsFragment fragment = this.fragment;
            x_2.p(y_2.g(fragment), null, null, new EsportsPlayerInfographicsFragment$createDocumentLauncher$1$1(fragment, uri, null), 3);
        }
    }
}
