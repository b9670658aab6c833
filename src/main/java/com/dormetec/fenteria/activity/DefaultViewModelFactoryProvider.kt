/*
 * Wraps an activity as a no-argument function that returns the activity's default ViewModel
 * factory each time it is invoked.
 */
package com.dormetec.fenteria.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
  () -> ViewModelProvider.Factory {
  override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
