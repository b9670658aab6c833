/*
 * Acts as a Coil target for the player icon. On success it puts the drawable at the start of
 * iconLabel and hides iconPlaceholder. Start and error events leave the views unchanged.
 */
package com.dormetec.fenteria.esports.player

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.Target
import app.ui.binding.EsportsPlayerBinding

class EsportsPlayerFragmentUpdateViewTarget (private val fragment: EsportsPlayerFragment) : Target {
    override fun onError(result: Drawable?) {}

    override fun onStart(placeholder: Drawable?) {}

    override fun onSuccess(result: Drawable) {
        // Skips the update when the fragment has no binding, as when a load finishes after its
        // view is gone.
        if (fragment.hasBinding()) {
            val binding = fragment.requireBinding<EsportsPlayerBinding>()
            binding.iconLabel.setCompoundDrawablesWithIntrinsicBounds(result, null, null, null)
            binding.iconPlaceholder.visibility = View.GONE
        }
    }
}
