/*
 * A view callback that does nothing with the view it receives.
 */
package com.dormetec.fenteria.esports

import android.view.View

internal object ErrorViewHolderHelper : (View) -> Unit {

    override fun invoke(view: View) {
        // Do nothing.
    }

}
