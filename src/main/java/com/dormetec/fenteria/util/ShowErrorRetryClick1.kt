/*
 * On click, enters loading state first, then forwards the view to clickHandler.
 */
package com.dormetec.fenteria.util

import android.view.View

class ShowErrorRetryClick1(private val controller: LoadingViewController) : (View) -> Unit by {
        controller.setLoading(true)
        controller.clickHandler(it)
}
