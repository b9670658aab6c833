package com.dormetec.fenteria

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host part: Robolectric's own SearchManager shadow answers no searchable for any activity; this
 * one reads the activity's android.app.searchable meta-data from the manifest, as Android does
 * (registered for every run in robolectric.properties).
 */
@Implements(SearchManager::class)
class SearchableShadow {
    @Implementation
    protected fun getSearchableInfo(componentName: ComponentName?): SearchableInfo? {
        if (componentName == null) return null
        val context = ApplicationProvider.getApplicationContext<Context>()
        val info = context.packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        val read = SearchableInfo::class.java.getDeclaredMethod(
            "getActivityMetaData", Context::class.java, ActivityInfo::class.java, Int::class.javaPrimitiveType
        )
        read.isAccessible = true
        return read.invoke(null, context, info, 0) as SearchableInfo?
    }
}
