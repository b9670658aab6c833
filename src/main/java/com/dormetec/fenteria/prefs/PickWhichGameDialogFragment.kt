/*
 * Shows a dialog where the user selects a left option, a right option, or both. Each option is an
 * icon and a label, drawn at 0.4 alpha and animated toward saturation 0 when not selected.
 * onCreateDialog binds the inflated layout, sets both flags from the stored which_game_layout
 * value, gives each option button a click listener and draws the first state without animation.
 * After that, updateSelection redraws both sides from the flags. Each icon keeps its saturation in
 * its option_saturation tag, so the next animation starts from the current value. Dismissing the
 * dialog moves a MainActivity on to its next startup step.
 */
package com.dormetec.fenteria.prefs

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import databinding.PickWhichGameDialogBinding
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.settings.AppPreferences
import app.settings.DialogButtonListener
import app.settings.PickerToggleListener
import app.settings.SaturationAnimatorListener
import app.ui2.BaseBindingFragment

class PickWhichGameDialogFragment : BaseBindingFragment<PickWhichGameDialogBinding>() {

    enum class Trigger {
        PREFERENCES,
        OTHER
    }

    @JvmField
    var leftSelected = false
    @JvmField
    var rightSelected = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_which_game, null, false)

        // Every required child view must be present; otherwise report the first missing one
        var missingId = R.id.pick_barrier
        // The block returns null at the first absent view, leaving missingId on that view's id for
        // the exception message; pick_barrier and pick_title are only checked and not kept in the
        // binding.
        setBinding(run bind@{
            ViewBindings.findChildViewById<Barrier>(view, missingId) ?: return@bind null
            missingId = R.id.option_left_image
            val leftImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.option_left_button
            val leftButton = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            missingId = R.id.option_left_text
            val leftText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.option_right_image
            val rightImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.option_right_button
            val rightButton = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            missingId = R.id.option_right_text
            val rightText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.pick_description
            val description = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.pick_title
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            PickWhichGameDialogBinding(
                view as ConstraintLayout,
                leftImage,
                leftButton,
                leftText,
                rightImage,
                rightButton,
                rightText,
                description
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId)))

        // Both icons start at saturation 1; animateSelection casts this tag to a Float, so it must
        // be set before updateSelection runs.
        val selectedViews = listOf(binding.leftImage, binding.rightImage)
        for (selectedView in selectedViews) {
            selectedView.setTag(R.id.option_saturation, 1f)
        }

        // A missing argument falls back to OTHER, and a string that is not a Trigger name makes
        // valueOf throw; only PREFERENCES hides the description.
        val trigger = arguments?.getString("ARG_TRIGGER")?.let { Trigger.valueOf(it) } ?: Trigger.OTHER
        if (trigger != Trigger.PREFERENCES) {
            binding.description.visibility = View.VISIBLE
            binding.description.text = resources.getText(R.string.pick_which_game_dialog_description)
        } else {
            binding.description.visibility = View.GONE
        }

        val prefs = AppPreferences.preferences
        // Stored value 4 selects left, 8 selects right and 12 selects both; 0 or any other value
        // leaves both flags at false, because flags are only ever set to true here.
        val lastLayout = prefs.getInt("which_game_layout", 0)
        when (lastLayout) {
            4 -> {
                leftSelected = true
            }
            8 -> {
                rightSelected = true
            }
            12 -> {
                leftSelected = true
                rightSelected = true
            }
        }

        // The second argument, 0 for the left button and 1 for the right, is the only difference
        // between the two listeners.
        binding.leftButton.setOnClickListener(PickerToggleListener(this, 0))
        binding.rightButton.setOnClickListener(PickerToggleListener(this, 1))
        // A duration of 0 snaps both sides to the stored selection when the dialog opens.
        updateSelection(false)

        // The dialog has only an OK button, handled by DialogButtonListener with this fragment and
        // 1.
        return AlertDialog.Builder(context, R.style.Theme_AppCompat_Base_Dialog)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok, DialogButtonListener(this, 1))
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // Startup only advances when the activity is the MainActivity.
        if (activity is MainActivity) {
            (activity as MainActivity).advanceStartupState()
        }
    }

    /**
     * Redraws both sides from the current flags; false makes the change instant, and true gives
     * 250 ms transitions.
     */
    fun updateSelection(animate: Boolean) {
        animateSelection(binding.leftImage, binding.leftText, leftSelected, animate)
        animateSelection(binding.rightImage, binding.rightText, rightSelected, animate)
    }

    companion object {
        fun animateSelection(icon: ImageView, text: TextView, selected: Boolean, animate: Boolean) {
            val animDuration = if (animate) 250L else 0L
            val targetTxtAlpha = if (selected) 1.0f else 0.4f
            // Cancelling first stops an earlier fade from overriding the new target.
            text.animate().cancel()
            text.clearAnimation()
            // A fade starts only when the label is not already at its target, for example alpha
            // 0.4 going to 1.0 when the label becomes selected.
            if (text.alpha != targetTxtAlpha) {
                val setSaturationAnim = ViewCompat.animate(text)
                setSaturationAnim.alpha(targetTxtAlpha)
                setSaturationAnim.setDuration(animDuration)
                setSaturationAnim.start()
            }

            val targetAlpha = if (selected) 1f else 0.4f
            icon.animate().cancel()
            icon.clearAnimation()
            val currentAlpha = icon.alpha
            // The tag must have been set as a Float beforehand, or this cast throws.
            val currentSat = icon.getTag(R.id.option_saturation) as Float
            val targetSat = if (selected) 1f else 0f
            // For example, deselecting a fully selected icon animates saturation from 1 to 0 and
            // passes alpha 1 and 0.4 to the listener; an icon already at both targets starts no
            // animator.
            if (currentAlpha != targetAlpha || currentSat != targetSat) {
                ValueAnimator.ofFloat(currentSat, targetSat).apply {
                    duration = animDuration
                    addUpdateListener(SaturationAnimatorListener(icon, currentAlpha, targetAlpha))
                }.start()
            }
        }
    }
}
