package app.ui3

import android.content.Context
import android.content.SharedPreferences
import app.ui.ProviderFactory

class FreeChampionStore(
    val context: Context
) {

    val prefs: SharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
    val parserLazy = lazy(ProviderFactory(5))

    fun loadFreeChampionIds(): List<Int> {
        // A missing key gives an empty list. An empty or non-numeric entry makes parseInt throw
        // NumberFormatException.
        return prefs.getString(KEY_FREE_INFO, null)?.let { idStr ->
            idStr.split(",").map { Integer.parseInt(it) }
        } ?: emptyList()
    }

    companion object {
        const val KEY_FREE_INFO = "free_champions"
    }
}
