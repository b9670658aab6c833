/*
 * Shows the menu entries that the bottom navigation does not already hold, filling the screen when
 * shown as a dialog. onCreateView inflates the layout into a binding. onViewCreated picks a menu
 * resource from the which_game_layout preference and drops entries that are on the bottom bar, as
 * well as the champions entry. It then builds a title, the remaining entries with a separator
 * between groups, and a closing card, and hands them to a multi-view adapter. Clicks go to a
 * ClickActionHandler given code 13 and this fragment.
 */
package com.dormetec.fenteria.menu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import app.ui.binding.ConstraintRecyclerItemBinding
import androidx.appcompat.view.menu.MenuBuilder
import app.match.CardEventItem
import app.match.EmphasisItem
import app.match.LargeTitleItem
import app.match.MatchEvent
import app.match.MatchListItem
import app.settings.AppPreferences
import app.settings.ClickActionHandler
import app.settings.MultiViewAdapter

class MenuFragment : BaseBindingFragment<ConstraintRecyclerItemBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val inflate = inflater.inflate(R.layout.fragment_menu, container, false)
        // findChildViewById returns null when the layout lacks the view, so a layout without
        // recyclerView fails here with the resource name in the message.
        val recyclerView: RecyclerView = ViewBindings.findChildViewById(inflate, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.recyclerView)}")
        setBinding(ConstraintRecyclerItemBinding(inflate as ConstraintLayout, recyclerView))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog, which builds the dialog with the
        // fragment's theme.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Fenteria_MoreMenu)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Sizing happens in onStart, once the dialog and its window exist; checkNotNull throws
            // if the dialog has no window.
            checkNotNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        val activity = requireActivity() as MainActivity

        val listItems = ArrayList<MatchListItem>().apply {
            add(LargeTitleItem)
        }

        val nav = activity.bottomNavigationView
        val menuInflater = MenuInflater(activity)
        var prevGroupId: Int? = null

        val menuRes = AppPreferences.preferences.run {
            // A value of 4 or 8 picks a dedicated menu; every other value, including the default
            // 0, picks the general one.
            when (getInt("which_game_layout", 0)) {
                4 -> R.menu.more_menu_esports
                8 -> R.menu.more_menu_magic
                else -> R.menu.more_menu
            }
        }

        // Entries already shown in the bottom navigation are left out of this menu
        val bottomNavItemIds: Collection<Int> = nav?.let {
            val menu = it.menu
            // With no bottom navigation view, nothing is excluded.
            List(menu.size(), menu::getItem)
                    .map { it.itemId }
        } ?: emptyList()

        // The detached MenuBuilder only serves to read the inflated entries, which are iterated
        // below.
        val menu = MenuBuilder(activity)
        menuInflater.inflate(menuRes, menu)

        (0 until menu.size())
                .map { menu.getItem(it) }
                .filter { it.itemId !in bottomNavItemIds }
                .forEach { item ->
                    if (item.itemId == R.id.item_nav_item_champions) return@forEach
                    // Skipped entries do not update prevGroupId, and no separator precedes the
                    // first kept entry; for kept groups 1, 1, 2 the list gets entry, entry,
                    // separator, entry.
                    prevGroupId?.also { groupId ->
                        if (groupId != item.groupId) {
                            listItems += EmphasisItem
                        }
                    }
                    prevGroupId = item.groupId
                    // Every kept entry must have an icon and a title, or requireNotNull throws.
                    listItems += MatchEvent(item.itemId, requireNotNull(item.icon), requireNotNull(item.title), item)
                }

        // The list always starts with LargeTitleItem and ends with CardEventItem, even when no menu entries
        // remain.
        listItems.add(CardEventItem)

        binding.recyclerView.let { recyclerView ->
            recyclerView.adapter = MultiViewAdapter(
                    ctx,
                    listItems,
                    ClickActionHandler(ctx, 13, this)
            )
            recyclerView.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
            recyclerView.setHasFixedSize(true)
        }
    }
}
