/*
 * Base for top-level screens; view teardown only defers to the superclass.
 */
package com.dormetec.fenteria.activity.abs

import app.core.ui.base.fragment.BaseFragment

abstract class TopLevelFragment : BaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
