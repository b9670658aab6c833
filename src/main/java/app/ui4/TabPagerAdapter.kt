/*
 * Feeds a ViewPager2 with fragments built from a list of NavItem and binds each item's title and
 * tinted icon to a tab holder. Pages must be added with addFragment before the pager asks for
 * them, since getItemCount, createFragment and bindViewHolder all read items by position.
 * Fragments are made by class name through the FragmentManager's factory.
 */
package app.ui4

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import colors.ColorUtils
import com.dormetec.fenteria.R
import colors.ContextColors
import tabs.TabBindingStrategy
import tabs.TabHolder

class TabPagerAdapter(val context: Context, fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle), TabBindingStrategy {

    val fragmentFactory = fm.fragmentFactory

    val items = ArrayList<NavItem>()

    init {
        lifecycle.addObserver(LifecycleDestroyObserver())
    }

    fun addFragment(clazz: Class<*>, title: String, args: Bundle? = null) {
        items.add(NavItem(clazz, args, title, null))
    }

    override fun createFragment(position: Int): Fragment {
        // The !! throws if the context's class loader is null.
        val classLoader = context.javaClass.classLoader!!
        val className = items[position].clazz.name
        val fragment = fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = items[position].args
        // viewpager2 1.0.0 marks only the page shown when it is placed; a page created off screen
        // keeps its menu out of the toolbar until it is selected.
        fragment.setMenuVisibility(false)
        return fragment
    }

    fun indexOfFragment(name: String): Int {
        for ((position, item) in items.withIndex()) {
            if (item.clazz.name == name) return position
        }
        // A result of -1 means no page uses that class; if several pages do, the first one wins.
        return -1
    }

    override fun bindViewHolder(h: TabHolder, position: Int) {
        val tab = items[position]
        h.setTitle(tab.title)

        // Items added through addFragment have a null drawable, so they show only a title.
        tab.drawable?.let { d ->
            h.setIcon(
                ContextColors.getDrawable(context, d)?.apply {
                    setTint(ColorUtils.getColor(context, R.color.icon_tint))
                }
            )
        }
    }

    override fun getItemCount(): Int = items.size
}
