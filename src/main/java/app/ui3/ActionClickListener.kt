/*
 * Click listener that opens a screen chosen by an action code. Codes 0, 2 and 3 open an item page
 * in a dialog, with arguments named id, type, hint and isDialog. Any other code updates a champion
 * grid for a role. The single target field is cast differently for each code: a FragmentManager
 * for 0, an OverviewFragment for 2, a PlayerBuildsFragment for 3, and a ChampionGridAdapter
 * otherwise. Callers must therefore pair each code with the matching target, or the click throws
 * ClassCastException.
 */
package app.ui3

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import fragments.FragmentShower
import app.util.UiHelpers
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.summonerlookup.match.OverviewFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerBuildsFragment
import java.io.Serializable
import app.composition.ChampionGridAdapter
import app.composition.ChampionSelectHandler
import app.composition.CompositionLayoutController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.hootsuite.nachos.NachoTextView

class ActionClickListener(
    val id: Int,
    val action: Int,
    val target: Any?
) : View.OnClickListener {
    /**
     * Stores the adapter as target. Only the fallback branch of onClick casts target to an adapter
     * type, ChampionGridAdapter.
     */
    constructor(adapter: RecyclerView.Adapter<*>, id: Int, action: Int) : this(id, action, adapter)

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val type = EncyclopediaFragment.PageType.Item
                val fragment = UiHelpers.newEncyclopediaDialog(type, "type")
                val args = Bundle()
                args.putInt("id", id)
                // Parcelable is tried first, then Serializable. If PageType implements neither,
                // the bundle gets no type entry at all.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", (type as Any) as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                fragment.arguments = args
                // The dialog is added through the FragmentManager held in target, with tag sa.
                // commitAllowingStateLoss lets the commit run even after the host has saved its
                // state, though the transaction may then be lost on restore.
                UiHelpers.addFragmentToTransaction(target as FragmentManager, 0, fragment, "sa", 1).commitAllowingStateLoss()
            }

            2 -> {
                val type = EncyclopediaFragment.PageType.Item
                // Unlike code 0, the hint is the numeric id as text. For example, id 3078 gives
                // the hint "3078".
                val hint = id.toString()
                val fragment = EncyclopediaDialogFragment()
                // The bundle comes from UiHelpers with id passed in; type, hint and isDialog are
                // then added to that same bundle.
                val args = UiHelpers.bundleOfInt(id, "id")
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", (type as Any) as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", hint)
                args.putBoolean("isDialog", true)
                fragment.arguments = args
                // The child fragment manager of the OverviewFragment is used, so the dialog is
                // tied to that fragment's lifecycle, not to the activity's.
                val fragmentManager = (target as OverviewFragment).childFragmentManager
                FragmentShower.showDialog(fragment, fragmentManager, "sa")
            }

            3 -> {
                val type = EncyclopediaFragment.PageType.Item
                val hint = id.toString()
                val fragment = EncyclopediaDialogFragment()
                val args = UiHelpers.bundleOfInt(id, "id")
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", (type as Any) as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", hint)
                args.putBoolean("isDialog", true)
                fragment.arguments = args
                // Takes the same arguments as code 2, but the fragment shows itself on the
                // PlayerBuildsFragment's child manager instead of going through FragmentShower.
                fragment.show((target as PlayerBuildsFragment).childFragmentManager, "sa")
            }

            // Kinds 1 and 4 stand in ActionClickListenerOtherCases.kt until their screens and
            // members are built.
            else -> championSheet(id, target)
        }
    }

    /**
     * id is a role index, not an item id. Nothing happens unless the fragment is added. clickHandler
     * must be set, and its first element must be a DrameDexFragment.
     */
    private fun championSheet(id: Int, target: Any?) {
        // The pair in clickHandler supplies the DrameDexFragment as first and an optional
        // CompositionLayoutController as second. A null handler throws at once.
        val holder = (target as ChampionGridAdapter).clickHandler!!
        val newRole = ChampionGridAdapter.roleForIndex(id)
        val fragment = holder.first as DrameDexFragment
        if (fragment.isAdded) {
            // The role is stored on the fragment before its data source is told to redraw its
            // rows.
            fragment.contentShown = true
            fragment.role = newRole
            val adapter = fragment.dataSource!!
            adapter.notifyDataSetChanged()
            // fragment.activity is cast to MainActivity, so any other host activity throws here.
            val activity = (fragment.activity as MainActivity)
            activity.showUpButton()
            val mainActivity = fragment.mainActivity
            // When mainActivity is null, the app bar is left as it is.
            if (mainActivity != null) {
                mainActivity.binding.appBar.setExpanded(true)
            }

            val controller = activity.searchController
            if (controller != null) {
                // The search chip view is cast to NachoTextView and given the champion search
                // hint. The controller is then shown with the fragment's callback.
                val nacho = controller.chipTextView as NachoTextView
                nacho.setHint(R.string.search_champions)
                controller.show(fragment.callback, true)
            }

            val rvController = fragment.championRvController
            rvController.show(true)

            // A new ChampionSelectHandler is attached for the fragment, the pair's second element
            // (which may be null) and the new role, so later selections in that adapter reach it.
            val championsAdapter = fragment.dataSource!!
            championsAdapter.selectionListener =
                ChampionSelectHandler(fragment, holder.second as CompositionLayoutController?, newRole)
        }
    }
}
