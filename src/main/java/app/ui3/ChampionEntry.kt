package app.ui3

/**
 * A string store with write times, as [DiskCache] implements it: putLong(key, ms) tells whether the
 * entry under key was written less than ms milliseconds ago, getLong(key) gives its write time.
 */
interface ChampionEntry {
    fun putString(key: String, data: String?)
    fun putLong(key: String, data: Long): Boolean
    fun hasKey(key: String): Boolean
    fun getString2(key: String): String
    fun getLong(key: String): Long
}
