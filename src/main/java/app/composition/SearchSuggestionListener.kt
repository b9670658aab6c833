/*
 * Routes a picked search suggestion into the host import fragment by copying the query into the
 * chip field and submitting it.
 */
package app.composition

import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.summonerlookup.CustomSearchSuggestionsAdapter

class SearchSuggestionListener(private val fragment: ImportGameFromSummonerFragment) : CustomSearchSuggestionsAdapter.OnSuggestionListener {
    override fun onSuggestionClicked(query: String) {
        // set the regular text as well when a suggestion is picked.
        fragment.searchBinding?.chipView?.setText(query)

        // The query is submitted even when searchBinding is null and the text could not be set.
        fragment.submitQuery(query)
    }

    override fun onSuggestionsChanged(newSuggestions: List<String>) {
    }
}
