/*
 * Stores strings in a DiskLruCache under the MD5 of each key, with three values per entry: index 0
 * is the UTF-8 text, index 1 is a serialized metadata map and index 2 is the write time in
 * milliseconds as text. putString goes through edit, which writes the time and the map and then
 * returns an EditorOutputStream for the text; closing that stream commits the entry. getString2
 * reads the text back and getLong reads the write time, which putLong compares against an age
 * limit. Writes and clear lock on this instance, but reads do not.
 */
package app.ui3

import app.core.CachedEntry
import com.jakewharton.disklrucache.DiskLruCache
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.NumberFormat
import java.util.HashMap

class DiskCache(dir: File, maxSize: Long) : ChampionEntry {

    /**
     * clear replaces this instance, so a reference taken before a clear points to a closed,
     * deleted cache.
     */
    var journal: DiskLruCache
    private val dirName: String

    init {
        dirName = dir.name
        // Three values per entry: data, meta and write time (see the class comment).
        journal = DiskLruCache.open(dir, 1, 3, maxSize)
    }

    /** Deletes every entry (the SD-card switch's cache cleanup); the cache stays usable. */
    fun clear() {
        synchronized(this) {
            val dir = journal.directory
            val maxSize = journal.maxSize
            // delete closes the cache and removes its files, so the old instance can't be used
            // again. Reopening it with the saved directory and size gives an empty cache.
            journal.delete()
            journal = DiskLruCache.open(dir, 1, 3, maxSize)
        }
    }

    override fun putString(key: String, data: String?) {
        synchronized(this) {
            val meta: HashMap<String, Any> = HashMap()
            // A null data throws here, before any editor is opened.
            val bytes = data!!.toByteArray(Charsets.UTF_8)
            val stream = edit(key, meta)
            // Closing the stream commits the entry. If a write or flush failed, the close aborts
            // it instead.
            stream.use { out ->
                out.write(bytes)
            }
        }
        String.format(
                "[%s] Cached data with key: %s. New cache size: %d/%d(%s) bytes.",
                dirName,
                key,
                journal.size(),
                journal.maxSize,
                NumberFormat.getPercentInstance().format(journal.size().toFloat() / journal.maxSize)
        )
    }

    /**
     * Returns true when the time written under key is less than data milliseconds old. For
     * example, written at 1000 and checked at 1500 with data 600 gives 500 < 600, which is true. A
     * missing or unreadable entry reads as time 0, so its age is the whole clock value and the
     * result is false for any ordinary limit.
     */
    override fun putLong(key: String, data: Long): Boolean {
        return System.currentTimeMillis() - getLong(key) < data
    }

    override fun hasKey(key: String): Boolean {
        val ret: Boolean
        try {
            val value = journal.get(md5(key))
            ret = if (value != null) {
                value.close()
                true
            } else {
                false
            }
        } catch (e: IOException) {
            return false
        }

        return ret
    }

    @Throws(IOException::class)
    /** The cached text under [key] (same as getString2). */
    fun getString(key: String): String = getString2(key)

    /**
     * The entry must exist: a missing key leaves cachedEntry null and the !! throws. The metadata
     * map is read as well, but only the text is returned.
     */
    override fun getString2(key: String): String {
        val cachedEntry: CachedEntry?
        val value = journal.get(md5(key))
        if (value != null) {
            value.use { snapshot ->
                val stringJson = snapshot.getString(0)
                val meta = readSnapshotMap(snapshot)
                cachedEntry = CachedEntry(stringJson, meta)
            }
        } else {
            cachedEntry = null
        }
        return cachedEntry!!.data
    }

    override fun getLong(key: String): Long {
        var `in`: DiskLruCache.Snapshot? = null
        var ret: Long = 0
        try {
            `in` = journal.get(md5(key))
            if (`in` != null) {
                // Any failure, including a value that isn't a number, leaves ret at 0.
                ret = `in`.getString(2).toLong()
            }
        } catch (ex: Exception) {
            // fall through
        } finally {
            if (`in` != null) `in`.close()
        }
        return ret
    }

    /**
     * Writes the time first, then the metadata, then hands back the text stream. The editor stays
     * open, and the returned stream owns it: it must be closed to commit or abort the edit.
     */
    private fun edit(key: String, meta: HashMap<String, Any>): EditorOutputStream {
        val keyHash = md5(key)

        // DiskLruCache allows one editor per entry. If the entry is already being edited, this
        // yields null and the !! below throws.
        val editor: DiskLruCache.Editor? = journal.edit(keyHash)
        editor!!

        try {
            val currentTime = System.currentTimeMillis().toString()
            var writer: OutputStreamWriter? = null
            try {
                writer = OutputStreamWriter(editor.newOutputStream(2), Charsets.UTF_8)
                writer.write(currentTime)
            } finally {
                try { writer?.close() } catch (e: IOException) { }
            }

            ObjectOutputStream(BufferedOutputStream(editor.newOutputStream(1))).use { oos ->
                oos.writeObject(meta)
            }

            val out = editor.newOutputStream(0)
            return EditorOutputStream(BufferedOutputStream(out), editor)
        } catch (e: IOException) {
            editor.abort()
            throw e
        }
    }

    companion object {

        /**
         * A missing class during deserialization becomes a RuntimeException. Close failures are
         * ignored so they don't hide the result.
         */
        @Suppress("UNCHECKED_CAST")
        @Throws(IOException::class)
        private fun readSnapshotMap(snapshot: DiskLruCache.Snapshot): Map<String, Serializable> {
            var stream: ObjectInputStream? = null
            try {
                stream = ObjectInputStream(BufferedInputStream(snapshot.getInputStream(1)))
                return stream.readObject() as Map<String, Serializable>
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(e)
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        // ignored
                    }
                }
            }
        }


        /**
         * Returns the hex digest of the UTF-8 bytes. BigInteger drops leading zeros, so some keys
         * are shorter than 32 characters, but every read and write goes through this same
         * function, so keys still match.
         */
        fun md5(s: String): String {
            try {
                val digest = MessageDigest.getInstance("MD5")
                val messageDigest = s.toByteArray(Charset.forName("UTF-8"))
                digest.update(messageDigest)
                return BigInteger(1, digest.digest()).toString(16)
            } catch (e: NoSuchAlgorithmException) {
                // MD5 must be supported on every Java platform, so these branches are treated as
                // impossible.
                throw AssertionError()
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError()
            }

        }
    }
}
