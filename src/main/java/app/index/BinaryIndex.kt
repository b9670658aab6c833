package app.index

import android.content.Context
import com.dormetec.fenteria.R
import java.io.DataInputStream

class BinaryIndex(val context: Context) {

    var entries: Map<Long, SkinData> = emptyMap()

    operator fun get(gid: Long) = entries[gid]

    /** The skins list's price and release date of a skin (null when the index has none). */
    fun find(gid: Long) = entries[gid]

    fun load() {
        val entries = mutableMapOf<Long, SkinData>()

        DataInputStream(context.resources.openRawResource(R.raw.index)).use { inputStream ->
            // Each record is a long key followed by an int and a long value
            while (inputStream.available() > 0) {
                // Records are read while available() is above zero; a truncated last record makes
                // a read throw EOFException.
                val gid = inputStream.readLong()
                val championId = inputStream.readInt()
                val skinIdx = inputStream.readLong()

                entries[gid] = SkinData(championId, skinIdx)
            }
        }

        // The map is replaced only after the whole file is read; a repeated gid keeps its last
        // record.
        this.entries = entries
    }
}
