package search

import androidx.appcompat.widget.SearchView

/** The query listener a search menu item's SearchView reports to (CommonUtils.setupSearchMenuItem sets it). */
typealias QueryTextListener = SearchView.OnQueryTextListener
