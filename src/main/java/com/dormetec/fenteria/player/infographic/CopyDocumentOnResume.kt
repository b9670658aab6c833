/*
 * Runs copyDocument each time the fragment reaches RESUMED, suspending until its lifecycle is
 * destroyed.
 */
package com.dormetec.fenteria.player.infographic

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun PlayerInfographicFragment.copyDocumentOnResume(uri: Uri) =
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        copyDocument(uri)
    }
