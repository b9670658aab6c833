/*
 * Handles expanding and collapsing the encyclopedia search menu item for a fragment. On expand it
 * stores the item on the fragment and builds the grid list on the first expand only, which it
 * detects by a missing adapter. It then shows the list, fading it in when the cached animation
 * quality is high enough. On collapse it hides the loading view and clears the stored item. Both
 * callbacks return false when the fragment has no binding, which stops the menu action. Any type
 * other than 0 also returns false.
 */
package app.encyclopedia

import android.content.Context
import android.view.MenuItem
import android.view.View
import app.ui3.DensityUtils
import app.settings.AppPreferences
import app.util.UiHelpers
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.view.GridAutofitLayoutManager

/**
 * type selects the role. 0 drives the encyclopedia search for a fragment, with a Context source. 1
 * wraps the item and forwards to another listener (appcompat's menu wrapper, in
 * SearchExpandListenerLibraryCases).
 */
class SearchExpandListener private constructor(
    val type: Int,
    val target: Any,
    val source: Any
) : MenuItem.OnActionExpandListener {

    /**
     * The public constructor always selects type 0; the context is used later only to build the
     * grid's layout manager.
     */
    constructor(fragment: EncyclopediaFragment, context: Context) : this(0, fragment, context)

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return when (this.type) {
            0 -> {
                val fragment = this.target as EncyclopediaFragment
                // With no binding, returning false keeps the action view from collapsing and
                // leaves menuSearch as it is.
                if (!fragment.hasBinding()) {
                    false
                } else {
                    fragment.hideFadeOutLoadingView()
                    fragment.menuSearch = null
                    true
                }
            }

            else -> false
        }
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        var shouldAnimate = false
        when (this.type) {
            0 -> {
                // The binding is read only after hasBinding is true; returning false here also
                // blocks the expand.
                val bound = (this.target as EncyclopediaFragment).hasBinding()
                val fragment = this.target as EncyclopediaFragment
                if (!bound) {
                    return false
                }
                fragment.menuSearch = item
                val recyclerView =
                    fragment.binding.recyclerView
                // A null adapter marks the first expand, so the list is set up once and later
                // expands reuse it.
                if (fragment.binding.recyclerView.adapter == null) {
                    val rv = fragment.binding.recyclerView
                    rv.setHasFixedSize(true)
                    val columnWidth = DensityUtils.dpToPx(72.0f).toInt()
                    rv.layoutManager = GridAutofitLayoutManager(
                        (this.source as Context),
                        columnWidth
                    )
                    // The fragment's adapter must already exist, since !! throws otherwise; its
                    // content is added in this order: champions, items, summoner spells, perks,
                    // then the TFT sets.
                    val adaptor = fragment.adapter!!
                    adaptor.addItems(fragment.champions.getChampions())
                    adaptor.addItems(fragment.items.getAllItems())
                    val perkInfo = fragment.summonerSpells.getSums()
                    adaptor.addItems(perkInfo)
                    adaptor.addItems(fragment.perks.allPerkInfo)
                    // The TFT champions, traits and items join once the TFT library is loaded.
                    // The listener is registered before the adapter is attached to the list.
                    fragment.libraryManager.loadTftLibraryIfNeeded {
                        adaptor.addItems(fragment.tfts.champions)
                        adaptor.addItems(fragment.tfts.traits)
                        adaptor.addItems(fragment.tfts.itemsInfo)
                    }
                    rv.adapter = adaptor
                }
                // The fade runs only when the list goes from hidden to shown,
                // so expanding again while it is visible skips it.
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    fragment.binding.recyclerView.setVisibility(
                        View.VISIBLE
                    )
                    // Cached quality level; read from preferences on first use, reset to default if unreadable
                    val cached = AppPreferences.animationQuality
                    val quality: Int
                    if (cached != null) {
                        quality = cached
                    } else {
                        // SharedPreferences.getInt throws ClassCastException when the stored value
                        // is not an int; in that case 10 is written back and used.
                        quality = try {
                            val prefs = AppPreferences.preferences
                            prefs.getInt("animation_quality", 10)
                        } catch (e: Exception) {
                            val editor = AppPreferences.preferences

                            UiHelpers.putPreferenceInt(editor, "animation_quality", 10)
                            10
                        }

                        // Caching the value means later expands skip reading preferences.
                        AppPreferences.animationQuality = quality
                    }
                    // Quality 3 or above fades the list in; the default 10 animates, while 2 sets
                    // it fully opaque at once.
                    if (quality >= 3) {
                        shouldAnimate = true
                    }
                    if (shouldAnimate) {
                        fragment.binding.recyclerView.setAlpha(
                            0.0f
                        )
                        // Clearing the listener drops any one left from an earlier animation;
                        // alpha runs from 0 to 1 over 250 ms.
                        fragment.binding.recyclerView.animate()
                            .setListener(null).setDuration(
                            250
                        ).alpha(1.0f)
                    } else {
                        fragment.binding.recyclerView.setAlpha(
                            1.0f
                        )
                    }
                }
                // Returns true even when the list was already visible, so the item still expands.
                return true

            }

            else -> return false
        }
    }
}
