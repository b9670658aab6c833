package search

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.ui2.BackPressCallback

/** The query listener a search menu item's SearchView reports to. */
typealias QueryTextListener = SearchView.OnQueryTextListener

/**
 * Toggles a search menu item: an expanded item is collapsed, otherwise it is expanded and its
 * SearchView gets the hint and the listener; back then collapses it. (CommonUtils.setupSearchMenuItem,
 * which the other callers name, is this helper.)
 */
fun setupSearchMenuItem(item: MenuItem, fragment: Fragment, hint: String?, listener: QueryTextListener) {
    if (item.isActionViewExpanded) {
        item.collapseActionView()
    } else {
        item.expandActionView()
        val actionView: View? = item.actionView
        if (actionView is SearchView) {
            // A null hint leaves the SearchView's existing hint unchanged.
            if (hint != null) {
                actionView.queryHint = hint
            }
            actionView.isIconified = false
            actionView.background = null
            val background: View = actionView.findViewById(androidx.appcompat.R.id.search_plate)
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            // Zeroing both margins lets the search plate span the full width of the action view.
            params.leftMargin = 0
            params.rightMargin = 0
            background.layoutParams = params
            actionView.setOnQueryTextListener(listener)
        }
    }
    fragment.activity?.onBackPressedDispatcher?.addCallback(fragment.viewLifecycleOwner, BackPressCallback(item, 3))
}
