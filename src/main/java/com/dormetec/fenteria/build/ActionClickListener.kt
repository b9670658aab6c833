/*
 * Dispatches a click by kind: 0 calls the adapter's handleClick, 1 passes the clicked view's Int
 * tag to the analysis action, 2 dismisses the editor dialog, and any other kind has the
 * infographic fragment's view model render its view as an image for sharing.
 */
package com.dormetec.fenteria.build

import android.view.View

/** Click actions for the build editor and build infographic screens. */
class ActionClickListener(private val arg: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) { (arg as BuildEditorDialogFragment.ItemBuildAdapter).handleClick(); return }
        if (kind == 1) {
            // A view without an Int tag makes the click do nothing.
            val resId = (view.tag as? Int) ?: return
            (arg as BuildAnalysisActions)(resId); return
        }
        if (kind == 2) {
            (arg as BuildEditorDialogFragment).dismiss(); return
        }
        val fragment = arg as BuildInfographicFragment
        val viewModel = fragment.viewModel
        val infographic = fragment.getInfographicView()
        val concentrate = fragment.args.bc
        // Nothing is generated while getInfographicView returns null.
        infographic?.let { viewModel.generateImage(it, concentrate, BuildInfographicViewModel.UriResult.Reason.Share) }
    }
}
