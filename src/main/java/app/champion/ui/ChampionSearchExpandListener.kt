package app.champion.ui

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champion.ActionDispatcher
import app.settings.AppPreferences
import app.ui3.DensityUtils
import app.ui3.UiUtils
import app.util.UiHelpers
import champion.ChampionSearchAdapter
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * Expand/collapse handling for the champion search action view of [ChampionTabbedFragment].
 */
class ChampionSearchExpandListener(
    val fragment: ChampionTabbedFragment,
    val searchView: SearchView,
    val menu: Menu,
    val activity: MainActivity
) : MenuItem.OnActionExpandListener {
    /**
     * On close: restore the toolbar, drop the cached search menu item and update the bottom
     * container.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        activity.binding.appBar.setExpanded(true)
        fragment.searchMenuItem = null
        activity.hideBottomContainer()
        return true
    }

    /**
     * On expand: hide every other menu item except the searchView's own action view, create the
     * search adapter the first time, attach it to the activity's result list in a grid, then fade
     * the result frame in (animated only at animation quality 3 or above).
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Returns true even when skipped, so the action view still expands.
        if (!fragment.isAdded) return true
        val context = fragment.context ?: return true

        for (i in 0 until menu.size()) {
            val it = menu.getItem(i)
            if (it.actionView != searchView) it.setVisible(false)
        }

        // The adapter is cached only after the result list is found below. If the list is missing,
        // a new adapter is built on the next expand.
        val existing = fragment.searchAdapter
        val adapter = if (existing == null) {
            val key = "ChampionTabbedFragment" + fragment.instanceIndex
            val dispatcher = ActionDispatcher(fragment, 1)
            val a = ChampionSearchAdapter(context, null, key, dispatcher, ArrayList())
            a.setChampions(fragment.championLibrary.getChampions())
            a
        } else {
            existing
        }

        // Returns a pair: the column count in first and the padding in second, computed from the
        // 60dp and 16dp arguments.
        val layout = UiUtils.calculateColumns(
            context,
            DensityUtils.dpToPx(60.0f).toInt(),
            DensityUtils.dpToPx(16.0f).toInt()
        )
        adapter.padding = (layout.second as Number).toInt()

        val lm = GridLayoutManager(context, (layout.first as Number).toInt())

        // When the activity or its list is absent, the adapter is neither attached nor cached, but
        // the frame below is still shown.
        val list = (fragment.activity as? MainActivity)?.appSupport?.value as RecyclerView?
        if (list != null) {
            list.setHasFixedSize(true)
            list.setLayoutManager(lm)
            list.setAdapter(adapter)
            fragment.searchAdapter = adapter
        }
        val act = activity
        // The fade runs only when the frame isn't already visible, so re-expanding doesn't restart
        // it.
        if (act.binding.frame2.visibility != View.VISIBLE) {
            // A running animation is cancelled first so it can't override the alpha reset to 0.
            act.binding.frame2.animate().cancel()
            act.binding.frame2.visibility = View.VISIBLE
            act.binding.frame2.alpha = 0f
            // The stored setting is read once, defaulting to 10, and then cached in
            // AppPreferences.
            val quality = AppPreferences.animationQuality ?: run {
                val q = try {
                    AppPreferences.preferences.getInt("animation_quality", 10)
                } catch (e: Exception) {
                    // Unreadable stored value: reset it to the default.
                    UiHelpers.putIntPreference(AppPreferences.preferences, "animation_quality", 10)
                    10
                }
                AppPreferences.animationQuality = q
                q
            }
            // Below 3, the frame appears at once without animation.
            if (quality >= 3) {
                act.binding.frame2.animate().setListener(null).setDuration(240).alpha(1f)
            } else {
                act.binding.frame2.alpha = 1f
            }
        }

        // Set only once expansion has gone through. The collapse handler clears it.
        fragment.searchMenuItem = item
        return true
    }
}
