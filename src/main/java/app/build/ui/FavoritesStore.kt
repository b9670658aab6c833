/*
 * Keeps the favourite champion ids in memory and stores them as JSON in preferences under
 * "favourites". loadFavorites has to run before saveFavorites writes anything. Until it does, the
 * empty starting set can't overwrite stored favourites.
 */
package app.build.ui

import android.util.Log
import app.ui3.FreeChampionStore

class FavoritesStore {
    var favorites: Set<Int> = HashSet()
    var loaded: Boolean = false
    val pending: ArrayList<Any?> = ArrayList()
    val mainPreferences: FreeChampionStore

    constructor(mainPreferences: FreeChampionStore) {
        this.mainPreferences = mainPreferences
    }

    fun isFavorite(championId: Int): Boolean {
        return this.favorites.contains(championId)
    }

    fun loadFavorites() {
        val mainPreferences = this.mainPreferences
        val string = mainPreferences.prefs.getString("favourites", null)
        var favorites: Set<Int>
        if (string != null) {
            // A parse failure, or a result that isn't a Set, is logged with the raw string and
            // treated as no favourites. A stored JSON null also gives an empty set.
            favorites = try {
                val result = mainPreferences.parserLazy.value.fromJson(string) as Set<Int>?
                if (result == null) emptySet() else result
            } catch (e: Exception) {
                Log.e("MainPreferences", "Unable to load favorites. String: $string", e)
                emptySet()
            }
        } else {
            favorites = emptySet()
        }
        this.favorites = favorites.toSet()
        this.loaded = true
    }

    /**
     * This does nothing until loaded is true. After that it writes the whole current set,
     * replacing the stored string.
     */
    fun saveFavorites() {
        if (!this.loaded) {
            return
        }
        val mainPreferences = this.mainPreferences
        val favorites = this.favorites
        val edit = mainPreferences.prefs.edit()
        edit.putString("favourites", mainPreferences.parserLazy.value.toJson(favorites)).apply()
    }
}
