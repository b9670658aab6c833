package com.dormetec.fenteria.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import app.ui.binding.ButtonRowBinding

class DonateResultFragment : BaseBindingFragment2<ButtonRowBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // to the container itself; attaching here would add it twice.
        binding = ButtonRowBinding.bind(inflater.inflate(R.layout.button_row, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelText.setText(R.string.donation_item_content)
        binding.actionButton.setOnClickListener {
            // The item key "donate" is passed as the navigation argument.
            findNavController().navigate(MainActivityDirections.actionOpenGooglePlay(item = "donate"))
        }
    }
}
