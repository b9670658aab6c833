/*
 * Shows the encyclopedia as a dialog that, on first creation, hosts an EncyclopediaFragment in
 * secondFrame with the navigation arguments copied into its bundle. A back press goes to that
 * child first, and the dialog is dismissed only when the child does not consume it. onStart sizes
 * the window to a fixed width and full height.
 */
package com.dormetec.fenteria.encyclopedia

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.commit
import androidx.navigation.fragment.navArgs
import app.encyclopedia.EncyclopediaDialog
import app.image.ImageUtils
import app.ui.binding.TripleFrameBinding
import base.BackPressHandler
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import java.io.Serializable

class EncyclopediaDialogFragment : BaseBindingFragment<TripleFrameBinding>(), BackPressHandler {
    private val navArgs by navArgs<EncyclopediaFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set in onCreate so that the style is already in place when onCreateDialog builds
        // the dialog with theme.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Fenteria_MoreMenu)
        LayoutInflater.from(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(TripleFrameBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return EncyclopediaDialog(this, requireActivity(), theme).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        };
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            // The dialog window exists by onStart, so sizing happens here: the width comes from a
            // dimension resource and the height fills the parent.
            val width = requireContext().resources.getDimensionPixelSize(R.dimen.ranked_stats_dialog_width)
            checkNotNull(window).setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onBackPressed(): Boolean {
        // Precondition: secondFrame holds an EncyclopediaFragment, otherwise the cast throws.
        val frag = childFragmentManager.findFragmentById(R.id.secondFrame) as EncyclopediaFragment
        if (frag.onBackPressed()) {
            return true
        }
        try {
            dismiss()
        } catch (exception : IllegalStateException) {
            // Dismissing can fail once the state is saved; ignore it
        }
        // Both paths return true, so the back press is reported as handled.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = requireActivity() as MainActivity
        ImageUtils.applyWindowInsets(mainActivity, viewLifecycleOwner, binding.root)
        // After recreation the fragment manager restores the child itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val args = navArgs
            val frag = EncyclopediaFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", args.id)
                    // The page type is stored through whichever of Parcelable or Serializable its
                    // class implements, and is left out if it implements neither.
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putParcelable("type", args.type as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putSerializable("type", args.type as Serializable)
                    }
                    putString("hint", args.hint)
                    putBoolean("isDialog", args.isDialog)
                }
            }
            // allowStateLoss lets the add go through even after state has been saved.
            childFragmentManager.commit(
                allowStateLoss = true
            ) {
                add(R.id.secondFrame, frag)
            }
        }
    }
}
