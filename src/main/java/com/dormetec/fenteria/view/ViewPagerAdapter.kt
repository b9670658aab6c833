/*
 * Backs a ViewPager2 with fragments described by a list of PagerItem entries, each holding a
 * class, an argument bundle and a title. Items are appended with addItem or addFragment.
 * createFragment instantiates the class by name through the FragmentManager's factory and attaches
 * the bundle, and onConfigureTab gives TabLayoutMediator the matching title. A list index is both
 * the page position and the tab position.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.app.main.model.PagerItem
import java.util.ArrayList

class ViewPagerAdapter(
        private val context: Context,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle), TabLayoutMediator.TabConfigurationStrategy {

    private val fragmentFactory = fragmentManager.fragmentFactory
    private val items = ArrayList<PagerItem>()

    fun addItem(clazz: Class<*>, title: String, bundle: Bundle?) {
        items += PagerItem(clazz, bundle, title)
    }

    /** addItem under the name the API stats pager calls. */
    fun addFragment(clazz: Class<*>, title: String, bundle: Bundle?) = addItem(clazz, title, bundle)

    /**
     * Matches on the fully qualified class name and returns -1 when no item has it.
     */
    fun indexOfClassName(className: String): Int = items.indexOfFirst { it.clazz.name == className }

    /**
     * Builds a new instance on each call, loading the class with the context's class loader.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentFactory.instantiate(
                context.javaClass.classLoader!!,
                items[position].clazz.name
        ).apply {
            arguments = items[position].bundle
        }
    }

    override fun getItemCount(): Int = items.size

    fun getClassSimpleName(position: Int) = items[position].clazz.simpleName

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(items[position].title)
    }

    /**
     * The observer only removes itself on ON_DESTROY and reacts to no other event.
     */
    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
