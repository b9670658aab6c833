/*
 * Fills a one-label, one-button row layout for the donation result screen. onCreateView inflates
 * the view and stores it in the base class's binding holder. onViewCreated then reads it back
 * through requireBinding to set the label text and wire the button, so that order must be kept.
 */
package com.dormetec.fenteria.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.net.Uri
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import app.ui.binding.ButtonRowBinding

class DonateResultFragment : BaseBindingFragment2<ButtonRowBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflating with attachToRoot false leaves the attaching to the fragment framework, and
        // the binding is stored before requireBinding is first called.
        setBinding(ButtonRowBinding.bind(inflater.inflate(R.layout.button_row, container, false)))
        return requireBinding().rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().labelText.setText(R.string.donation_item_content)
        requireBinding().actionButton.setOnClickListener {
            // Opens the app's Google Play page; this screen is shown in DonateActivity, which has
            // no navigation graph.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)))
        }
    }
}
