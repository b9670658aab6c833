/*
 * Click listener with an empty body, so clicks have no effect.
 */
package com.dormetec.fenteria.util

import android.view.View

object OnRefreshClickListener : (View) -> Unit by {



}
