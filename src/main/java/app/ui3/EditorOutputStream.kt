/*
 * Wraps the buffered stream for a cache entry's text so that closing it also ends the edit. It
 * commits when no write or flush failed and aborts otherwise, then rethrows any failure from
 * closing the stream.
 */
package app.ui3

import com.jakewharton.disklrucache.DiskLruCache
import java.io.BufferedOutputStream
import java.io.FilterOutputStream
import java.io.IOException

class EditorOutputStream(
    stream: BufferedOutputStream,
    private val editor: DiskLruCache.Editor
) : FilterOutputStream(stream) {

    /**
     * Set by any failed write or flush and never cleared.
     */
    private var hadError = false

    override fun close() {
        var exception: IOException? = null
        try {
            // FilterOutputStream.close calls the overridden flush, so a flush failure during close
            // also sets hadError before the choice between commit and abort.
            super.close()
        } catch (e: IOException) {
            exception = e
        }
        if (hadError) {
            editor.abort()
        } else {
            // commit completes the edit; when a value stream failed, it completes it as failed
            // and removes the entry's key.
            editor.commit()
        }
        if (exception != null) {
            throw exception
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hadError = true
            throw e
        }
    }

    override fun write(b: Int) {
        try {
            super.write(b)
        } catch (e: IOException) {
            hadError = true
            throw e
        }
    }

    override fun write(buffer: ByteArray) {
        try {
            super.write(buffer)
        } catch (e: IOException) {
            hadError = true
            throw e
        }
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        try {
            super.write(buffer, offset, length)
        } catch (e: IOException) {
            hadError = true
            throw e
        }
    }
}
