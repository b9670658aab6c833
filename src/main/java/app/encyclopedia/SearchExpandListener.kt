package app.encyclopedia

import android.content.Context
import android.view.MenuItem
import app.ui3.DensityUtils
import app.fetch.DispatchTask
import app.menu.MenuItemWrapper
import app.settings.AppPreferences
import app.ui.binding.EncyclopediaBinding
import app.util.UiHelpers
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.view.GridAutofitLayoutManager

/**
 * type selects the role. 0 drives the encyclopedia search for a fragment, with a Context source. 1
 * wraps the item and forwards to another listener.
 */
class SearchExpandListener private constructor(
    val type: Int,
    val target: Any,
    val source: Any
) : MenuItem.OnActionExpandListener {

    constructor(fragment: EncyclopediaFragment, context: Context) : this(0, fragment, context)

    constructor(wrapper: MenuItemWrapper, listener: MenuItem.OnActionExpandListener) : this(
        1,
        listener,
        wrapper
    )

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return when (this.type) {
            0 -> {
                val fragment = this.target as EncyclopediaFragment
                // Returning false vetoes the collapse while the fragment has no binding.
                if (!fragment.hasBinding()) {
                    false
                } else {
                    fragment.fadeOutLoadingView()
                    fragment.menuSearch = null
                    true
                }
            }

            else -> {
                val wrapped = (this.source as MenuItemWrapper).wrapMenuItem(item)
                (this.target as MenuItem.OnActionExpandListener).onMenuItemActionCollapse(
                    wrapped
                )
            }
        }
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        var shouldAnimate = false
        when (this.type) {
            0 -> {
                val bound = (this.target as EncyclopediaFragment).hasBinding()
                val fragment = this.target as EncyclopediaFragment
                // Returning false keeps the action view from expanding when there is no binding.
                if (!bound) {
                    return false
                }
                fragment.menuSearch = item
                val recyclerView =
                    (fragment.requireBinding() as EncyclopediaBinding).recyclerView
                // A null adapter means the list was never built, so items are added and the
                // listener is registered only on the first expand.
                if ((fragment.requireBinding() as EncyclopediaBinding).recyclerView.adapter == null) {
                    val rv = (fragment.requireBinding() as EncyclopediaBinding).recyclerView
                    rv.setHasFixedSize(true)
                    // Every grid column is 72dp wide, converted to pixels for the layout manager.
                    val columnWidth = DensityUtils.dpToPx(72.0f).toInt()
                    rv.layoutManager = GridAutofitLayoutManager(
                        (this.source as Context),
                        columnWidth
                    )
                    // Sections are added in this order: champions, items, perkInfo, then perks.
                    val adaptor = fragment.allItemAdapter
                    adaptor.addItems(fragment.championRepository.getAll())
                    adaptor.addItems(fragment.itemRepository.getAll())
                    val perkInfo = fragment.summonerSpellRepository.allPerkInfo
                    adaptor.addItems(perkInfo)
                    adaptor.addItems(fragment.perksRepository.getAll())
                    val listener = DispatchTask(
                        adaptor,
                        11,
                        fragment
                    )
                    // The listener is registered before the adapter is attached to the list.
                    fragment.dependencies.addListener(listener)
                    rv.adapter = adaptor
                }
                // 0 is View.VISIBLE. The fade runs only when the list goes from hidden to shown,
                // so expanding again while it is visible skips it.
                if (recyclerView.getVisibility() != 0) {
                    (fragment.requireBinding() as EncyclopediaBinding).recyclerView.setVisibility(
                        0
                    )
                    // Cached quality level; read from preferences on first use, reset to default if unreadable
                    val cached = AppPreferences.animationQuality
                    val quality: Int
                    if (cached != null) {
                        quality = cached
                    } else {
                        quality = try {
                            val prefs = AppPreferences.preferences
                            prefs.getInt("animation_quality", 10)
                        } catch (e: Exception) {
                            val editor = AppPreferences.preferences

                            UiHelpers.putPreferenceInt(editor, "animation_quality", 10)
                            10
                        }

                        // Cached so that later expands skip reading preferences.
                        AppPreferences.animationQuality = quality
                    }
                    // Quality below 3 shows the list at full alpha with no fade.
                    if (quality >= 3) {
                        shouldAnimate = true
                    }
                    // Alpha starts at 0 and animates to 1 over 250 ms. setListener(null) drops any
                    // listener left on this view's animator.
                    if (shouldAnimate) {
                        (fragment.requireBinding() as EncyclopediaBinding).recyclerView.setAlpha(
                            0.0f
                        )
                        (fragment.requireBinding() as EncyclopediaBinding).recyclerView.animate()
                            .setListener(null).setDuration(
                            250
                        ).alpha(1.0f)
                    } else {
                        (fragment.requireBinding() as EncyclopediaBinding).recyclerView.setAlpha(
                            1.0f
                        )
                    }
                }
                return true

            }

            else -> {
                // The delegate receives the wrapped item, not the raw one.
                val wrapped = (this.source as MenuItemWrapper).wrapMenuItem(item)
                return (this.target as MenuItem.OnActionExpandListener).onMenuItemActionExpand(
                    wrapped
                )
            }
        }
    }
}
