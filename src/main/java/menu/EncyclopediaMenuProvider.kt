package menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import app.encyclopedia.SearchExpandListener
import java.util.Locale
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment

/** The encyclopedia's options: search, the item filter sheet, item sort and champion grouping. */
class EncyclopediaMenuProvider(val fragment: EncyclopediaFragment, val context: Context) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.encyclopedia, menu)
        fragment.menuSearch = menu.findItem(R.id.enc_action_search)
        fragment.menuSortDefault = menu.findItem(R.id.enc_sort_default)
        fragment.menuSortAlternate = menu.findItem(R.id.enc_sort_gold)
        fragment.menuGroupHeader = menu.findItem(R.id.enc_group)
        fragment.menuGroupNone = menu.findItem(R.id.enc_group_none)
        fragment.menuGroupSecond = menu.findItem(R.id.enc_group_role)
        fragment.menuGroupThird = menu.findItem(R.id.enc_group_release)
        fragment.menuGroupFourth = menu.findItem(R.id.enc_group_price)
        val searchItem = menu.findItem(R.id.enc_action_search)
        val searchView = searchItem.actionView as SearchView
        // The query filters the list of every entry by name (the encyclopedia case of the
        // ObjectWrapper switchboard, not built).
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = true

            override fun onQueryTextChange(newText: String): Boolean {
                if (!fragment.hasBinding()) return true
                val adapter = fragment.adapter ?: return true
                val query = adapter.query
                // The comparison ignores case, so a query that differs only in case does not
                // refilter. The stored query is lowercased with Locale.US.
                if (query == null || !query.equals(newText, ignoreCase = true)) {
                    adapter.query = newText.lowercase(Locale.US)
                    adapter.applyFilters()
                }
                fragment.binding.recyclerView.scrollToPosition(0)
                return true
            }
        })
        searchItem.setOnActionExpandListener(SearchExpandListener(fragment, context))
        // Set last: updateMenuState reads the others once menuFilter is set.
        fragment.menuFilter = menu.findItem(R.id.enc_sort)
        fragment.updateMenuState()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val vm = fragment.viewModel
        when (menuItem.itemId) {
            R.id.enc_sort_default -> vm.sortMode = 1
            R.id.enc_sort_gold -> vm.sortMode = 2
            R.id.enc_group_none -> vm.groupMode = 1
            R.id.enc_group_role -> vm.groupMode = 2
            R.id.enc_group_release -> vm.groupMode = 3
            R.id.enc_group_price -> vm.groupMode = 4
            else -> return false
        }
        fragment.updateMenuState()
        return true
    }
}
