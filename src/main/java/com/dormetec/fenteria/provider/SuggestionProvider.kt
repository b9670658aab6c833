/*
 * Registers recent search queries under this provider's authority string, storing queries only.
 */
package com.dormetec.fenteria.provider

import android.content.SearchRecentSuggestionsProvider

class SuggestionProvider : SearchRecentSuggestionsProvider() {

    init {
        setupSuggestions("com.dormetec.fenteria.provider.SuggestionProvider", DATABASE_MODE_QUERIES)
    }
}
