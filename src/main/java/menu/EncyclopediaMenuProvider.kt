package menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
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
