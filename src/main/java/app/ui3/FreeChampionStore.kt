/*
 * Reads the stored free-champion ids, a comma-separated string kept in the "pref" preferences.
 */
package app.ui3

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Types

class FreeChampionStore(
    val context: Context
) {

    val prefs: SharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
    // The favourites' adapter (the same one ProviderFactory(5) makes).
    val parserLazy = lazy {
        DensityUtils.moshi().adapter<Set<Int>>(Types.newParameterizedType(Set::class.java, Integer::class.java))
    }

    fun loadFreeChampionIds(): List<Int> {
        // Example: "3,17,42" gives [3, 17, 42]. A missing key gives an empty list, and a
        // non-numeric part throws NumberFormatException.
        return prefs.getString(KEY_FREE_INFO, null)?.let { idStr ->
            idStr.split(",").map { Integer.parseInt(it) }
        } ?: emptyList()
    }

    companion object {
        const val KEY_FREE_INFO = "free_champions"
    }
}
