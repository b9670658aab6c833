/*
 * Dialog that collects a game id and a region and hands them to its caller through the Fragment
 * Result API, then closes itself. The region starts from the saved "region" preference, can be
 * changed with the region picker and is kept in currentRegion, which the OK button reads.
 */
package com.dormetec.fenteria.summoner_lookup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import shared.app.core.databinding.DialogFragmentLookupGameByIdBinding
import shared.app.core.ui.dialog.BindingDialogFragment
import app.settings.AppPreferences
import shared.app.core.util.RegionDialogs

class LookupGameByIdDialogFragment : BindingDialogFragment<DialogFragmentLookupGameByIdBinding>() {
    private var currentRegion: Region? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout using generated binding class
        val view = inflater.inflate(
            R.layout.dialog_fragment_lookup_game_by_id,
            container, false
        )
        // The binding is set here because onViewCreated runs after onCreateView and reads it.
        binding = DialogFragmentLookupGameByIdBinding.bind(view)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Widens the dialog window to the full parent width, with its height following the
            // content, every time the fragment starts.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = AppPreferences.preferences

        val savedRegionName = prefs.getString("region", Region.NA.name)
        // When the key is absent, getString returns the NA name. Region.valueOf throws
        // IllegalArgumentException if the stored string is not a Region constant name.
        currentRegion = Region.valueOf(savedRegionName!!)

        binding.regionSelectButton.text = requireNotNull(currentRegion).getName()
        binding.regionSelectButton.setOnClickListener { button: View ->
            RegionDialogs.showRegionPicker(button, currentRegion) { region: Region ->
                currentRegion = region
                // The button label changes along with currentRegion, so the label always shows the
                // region that will be sent.
                binding.regionSelectButton.text = region.getName()
            }
        }

        binding.okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                // The query text is sent as typed, with no trimming or check for emptiness.
                bundle.putString("gameId", binding.searchView.query.toString())
                bundle.putString("region", (currentRegion ?: Region.NA).name)
                // Listeners registered for this key get a bundle with "gameId" and "region", where
                // region is the enum constant name.
                setFragmentResult(LOOKUP_BY_GAME_ID_REQUEST_KEY, bundle)
                dismiss()
            }

        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle has to come before super.onCreateDialog so that the dialog it builds uses this
        // style and theme.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        const val LOOKUP_BY_GAME_ID_REQUEST_KEY = "LOOKUP_BY_GAME_ID_REQUEST_KEY"
    }
}
