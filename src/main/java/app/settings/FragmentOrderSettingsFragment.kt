package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.prefs.ReorderableListPreference

class FragmentOrderSettingsFragment: RequiredPreferenceFragment() {
    lateinit var fragmentOrder: ReorderableListPreference
    lateinit var preferences: SharedPreferences

    override fun onCreatePreferences(savedInstanceState: android.os.Bundle?, rootKey: String?) {
        val context: Context? = this.context
        // Returning here leaves fragmentOrder and preferences uninitialised.
        if (context == null) return

        setPreferencesFromResource(R.xml.prefs_page_order, rootKey)
        fragmentOrder = requirePreference(R.string.pref_page_order_key) as ReorderableListPreference
        preferences =  AppPreferences.obtainPreferences()
        val prefKey = getString(R.string.pref_page_order_key)

        //arrays to hold page order data from SharedPreferences
        //defaultPageOrder is used when no page order is stored
        var loadedPageOrder: IntArray = ChampionTabbedFragment.defaultPageOrder
        // Stored layout: "<key>_size" holds the count and "<key>_<i>" holds each entry. For
        // example, size 2 means the entries are read from "<key>_0" and "<key>_1". If "<key>_size"
        // is absent, the default page order is used.
        val size = preferences.getInt(prefKey + "_size", -1)
        //SharedPreferences contains page order
        if (size != -1) {
            //initialize arrays to the size saved to SharedPreferences
            loadedPageOrder = IntArray(size)

            //populate array with stored page order data
            for (i in 0 until size) {
                // An entry missing below the stored size reads as -1.
                loadedPageOrder[i] = preferences.getInt(prefKey + "_" + i, -1)
            }
        }

        //set used to track which pages have not been loaded from SharedPreferences
        val loadedIndices = HashSet<Int>()

        //get package version code
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            //store the current version code if it is newer
            if (preferences.getInt("pref_version", 0) < pInfo.versionCode) preferences.edit()
                .putInt("pref_version", pInfo.versionCode).apply()
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("k", "", e)
        }

        //fill loadedIndices with the index of every available page type
        for (pgType in ChampionTabbedFragment.pageTypes) pgType?.run {
            // Every non-null page type starts out as disabled. Ids found in the stored order are
            // removed below, so only the unlisted pages remain.
            loadedIndices.add(index)
        }

        //add header to fragmentOrder
        fragmentOrder.addItem(R.string.pref_page_order_enabled_pages)

        //go through the stored page order
        for (id in loadedPageOrder){
            //remove id from loadedIndices so it is set as enabled
            loadedIndices.remove(id)

            //add page to order with id index
            addFragmentToOrder(id)
        }

        //add header to fragmentOrder
        fragmentOrder.addItem(R.string.pref_page_order_disabled_pages)

        //go through remaining disabled loaded indices and add them to end of order as disabled
        for (index in loadedIndices){
            // HashSet iteration order is unspecified, so disabled pages are not listed in any
            // fixed order.
            addFragmentToOrder(index)
        }
    }

    fun addFragmentToOrder(index: Int){
        //if index is out of bounds then return
        if (ChampionTabbedFragment.pageTypes.size <= index) {
            return
        }

        val pageType = ChampionTabbedFragment.pageTypes[index]

        //if pageType is null then it can't be used by ChampionTabbedFragment
        //therefore do not add it to the list
        if (pageType == null) {
            return
        }

        // add the page type name and index to the list.
        val pageTypeName = fragmentOrder.context.getString(pageType.titleRes)
        val adapter = fragmentOrder.adapter
        val items = adapter.items as ArrayList<Slot>

        val slot = Slot()
        slot.label = pageTypeName
        // The slot keeps pageType.index rather than the index argument. i0 saves exactly this
        // value.
        slot.index = pageType.index
        items.add(slot)

        val pos: Int = items.size - 1
        adapter.notifyItemInserted(pos)
    }

    override fun onPause() {
        super.onPause()
        val adapter = fragmentOrder.adapter
        val items = adapter.items as ArrayList<Slot>

        val loadedPageOrder = ArrayList<Int>()

        // Position 0 is the enabled-pages header, so the loop starts at 1. It stops at the first
        // item whose index is -1, so everything after that item is not saved.
        for (i in 1 until items.size) {
            val item = items[i]
            //if the item index is -1 it is special indicator for the disabled pages header
            if (item.index == -1) {
                break
            } else {
                loadedPageOrder.add(item.index)
            }
        }

        val prefKey = getString(R.string.pref_page_order_key)

        AppPreferences.putIntList(preferences, loadedPageOrder, prefKey)
    }
}
