/*
 * Forwards a click on a search suggestion to a static CustomSearchSuggestionsAdapter handler,
 * passing the stored adapter and query text. The type chosen at construction picks which handler
 * runs.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.View;

/**
 * ClickListener that handles click events on the views of a search suggestion.
 */
public final class SearchSuggestionClickListener implements View.OnClickListener {

    public final int type;
    public final CustomSearchSuggestionsAdapter adapter;
    public final String query;

    public SearchSuggestionClickListener(CustomSearchSuggestionsAdapter adapter, String query, int type) {
        this.type = type;
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 is a selection of the suggestion. Every other type, not just 1, is treated as
            // the secondary click.
            case 0:
                CustomSearchSuggestionsAdapter.handleSearchSuggestionSelected(adapter, query);
                return;
            default:
                CustomSearchSuggestionsAdapter.handleSearchSuggestionSecondaryClick(adapter, query);
                return;
        }
    }
}
