package com.dormetec.fenteria

import androidx.test.core.app.ApplicationProvider
import app.build.ui.SingletonCImpl
import app.settings.AppPreferences
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsWithItsComponentAndPreferences() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        assertNotNull(AppPreferences.preferences)
        assertTrue(app.generatedComponent() is SingletonCImpl)
        assertTrue(java.io.File(app.filesDir, "catalyst").isDirectory)
    }
}
