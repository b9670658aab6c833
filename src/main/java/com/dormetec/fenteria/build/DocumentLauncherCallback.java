/*
 * Receives the document launcher's result for BuildInfographicFragment. A null Uri is dropped;
 * otherwise a coroutine built from the fragment and the Uri is launched through CoroutineBuilders.
 */
package com.dormetec.fenteria.build;

import android.net.Uri;

import androidx.lifecycle.y_2;

import coroutines.CoroutineBuilders;

import results.ResultCallback;

public final class DocumentLauncherCallback implements ResultCallback {
    public final BuildInfographicFragment fragment;

    public DocumentLauncherCallback(BuildInfographicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        Uri uri = (Uri) result;
        BuildInfographicFragment.Companion companion = BuildInfographicFragment.Companion;
        // Nothing is launched for a null result, so the coroutine body never sees a null Uri.
        if (uri == null) return;

        BuildInfographicFragment fragment = this.fragment;
        CoroutineBuilders.launch(y_2.g(fragment), null, null, new BuildInfographicFragment$createDocumentLauncher$1$1(fragment, uri, null), 3);
    }
}
