/*
 * Shows a dialog where the user edits a skill sequence, passed in as an int array argument, and
 * returns the result to a listener. onAttach chooses the listener. onCreateView inflates the
 * layout and builds the binding by hand. onViewCreated loads the array into the SkillSequenceView
 * and attaches SkillSequenceClickListener instances, built with 0 and 1, to the cancel and ok
 * buttons. submitSkillSequence reads the sequence back, passes it on and dismisses the dialog.
 */
package com.dormetec.fenteria.mybuild

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.view.SkillSequenceView
import databinding.DialogSkillSequenceBinding
import viewutil.ViewUtils
import com.dormetec.fenteria.R

class SkillSequenceDialogFragment : BaseBindingFragment<DialogSkillSequenceBinding>() {
    /**
     * Stays null when neither the parent fragment nor the host context implements the interface;
     * submitSkillSequence then only dismisses.
     */
    private var listener: OnSkillSequenceChosenListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, so it wins even when the host context also
        // implements the interface.
        val f = parentFragment
        if (f is OnSkillSequenceChosenListener) {
            listener = f
        } else if (context is OnSkillSequenceChosenListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super so the dialog that super.onCreateDialog builds uses this no-title
        // style and theme, replacing the style set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.SkillSequenceDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.dialog_skill_sequence, container, false)
        // id of the first required child view that turns out to be missing
        var missingId = R.id.skill_dialog_layout
        // Views are looked up in a fixed order: layout, cancel, ok, sequence view. missingId is
        // moved forward before each lookup, so if, for example, the ok button is absent, the
        // exception names skill_ok_button.
        val childLayout: LinearLayout? = ViewUtils.findChildViewById(root, R.id.skill_dialog_layout)
        if (childLayout != null) {
            missingId = R.id.skill_cancel_button
            val cancelButton: Button? = ViewUtils.findChildViewById(root, R.id.skill_cancel_button)
            if (cancelButton != null) {
                missingId = R.id.skill_ok_button
                val okButton: Button? = ViewUtils.findChildViewById(root, R.id.skill_ok_button)
                if (okButton != null) {
                    missingId = R.id.skill_sequence_view
                    val skillSequenceView: SkillSequenceView? = ViewUtils.findChildViewById(root, R.id.skill_sequence_view)
                    if (skillSequenceView != null) {
                        // The binding must be set before return, because the returned view is read
                        // from it.
                        setBinding(DialogSkillSequenceBinding(root as LinearLayout, cancelButton, okButton, skillSequenceView))
                        return binding.rootView
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        // onCreateView returns a non-null View, so a missing view ends in an exception rather than
        // a null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getIntArray returns null if the argument was never set, and that null goes straight into
        // the view.
        val skillSeq = requireArguments().getIntArray(ARG_SKILL_SEQUENCE)

        binding.skillSequenceView.skillSequence = skillSeq
        binding.skillSequenceView.setEditable(true)
        binding.skillSequenceView.setSkillSequencePicker(true)
        binding.skillSequenceView.setHighLightUltimateLevels(true)

        binding.cancelButton.setOnClickListener(SkillSequenceClickListener(this, 0))
        binding.okButton.setOnClickListener(SkillSequenceClickListener(this, 1))
    }

    interface OnSkillSequenceChosenListener

    companion object {
        @JvmStatic
        fun submitSkillSequence(skillSeqFragment: SkillSequenceDialogFragment) {
            val listener = skillSeqFragment.listener
            if (listener != null) {
                // The !! throws if the view holds no sequence when this runs.
                val skillSequence = skillSeqFragment.binding.skillSequenceView.skillSequence!!
                (listener as AddOrEditBuildFragment).setSkillSequence(skillSequence)
            }
            // Runs whether or not a listener was found, so the dialog always closes here.
            skillSeqFragment.dismiss()
        }

        /**
         * Key read in onViewCreated; the int array must be stored under it before the dialog is
         * shown.
         */
        private const val ARG_SKILL_SEQUENCE = "arg_skill_seq"
    }
}
