/*
 * Exposes an activity's ViewModel store through a no-argument function, read on each call.
 */
package com.dormetec.fenteria.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
  override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
