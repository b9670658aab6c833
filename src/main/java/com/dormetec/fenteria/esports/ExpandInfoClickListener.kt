/*
 * Forwards each click to the fragment's expandInfo, which is read at click time, so a later
 * reassignment takes effect.
 */
package com.dormetec.fenteria.esports

import android.view.View

class ExpandInfoClickListener(private val fragment: EsportsMatchFragment) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        fragment.expandInfo.invoke()
    }
}
