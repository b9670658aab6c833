/*
 * Streams the content at uriToSave into the given uri in 8 KiB chunks until read returns -1;
 * nothing is copied when uriToSave or either stream is null.
 */
package com.dormetec.fenteria.player.infographic

import android.net.Uri

suspend fun PlayerInfographicFragment.copyDocument(uri: Uri) {
    val input = uriToSave ?: return
    val resolver = requireContext().contentResolver
    resolver.openInputStream(input)?.use {
        resolver.openOutputStream(uri)?.use { output ->
            val buf = ByteArray(1024 * 8)
            var count = it.read(buf)
            while (count != -1) {
                output.write(buf, 0, count)
                count = it.read(buf)
            }
        }
    }
}
