/*
 * A full-screen, untitled dialog that collects a game id and a region and returns them to
 * whichever fragment listens for its result key. onCreateView checks the inflated layout and
 * builds the binding. onViewCreated loads the saved region and wires the buttons. The region
 * picker and submitLookup then share currentRegion. submitLookup hides the keyboard, publishes the
 * id and region name, and dismisses the dialog.
 */
package com.dormetec.fenteria.summonerlookup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import app.ui.binding.LookupGameByIdBinding
import app.settings.AppPreferences
import app.support.ViewFinder
import app.ui3.DensityUtils
import app.ui3.RegionMenu

class LookupGameByIdDialogFragment : BaseBindingFragment<LookupGameByIdBinding>() {
  /**
   * Filled from preferences in onViewCreated and replaced by each picker choice; if it is still
   * null at submit time, NA is sent.
   */
  private var currentRegion: Region? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)

    val view = inflater.inflate(R.layout.lookup_game_by_id, container, false)
    // Every required child must be present, otherwise the missing id is reported.
    var missingId = R.id.submit_lookup
    // Each lookup runs only when the one before it succeeded, and missingId is updated first. On
    // failure it therefore holds the first absent id: if region_name is missing, the code falls
    // through with missingId equal to R.id.region_name.
    val submitLookup = ViewFinder.findChildViewById(view, missingId) as Button?
    if (submitLookup != null) {
      missingId = R.id.region_name
      val regionName = ViewFinder.findChildViewById(view, missingId) as Button?
      if (regionName != null) {
        missingId = R.id.lookup_game_id_input
        val lookupGameIdInput = ViewFinder.findChildViewById(view, missingId) as SearchView?
        if (lookupGameIdInput != null) {
          missingId = R.id.input_container
          // input_container is only checked for presence; it is not passed into the binding.
          if (ViewFinder.findChildViewById(view, missingId) as LinearLayout? != null) {
            setBinding(
                LookupGameByIdBinding(
                    view as ConstraintLayout, submitLookup, regionName, lookupGameIdInput))
            return binding.root
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its full
    // resource name for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The style must be set before super.onCreateDialog builds the dialog, or it would not apply
    // to it.
    setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    dialog?.let { dialog ->
      val width = ViewGroup.LayoutParams.MATCH_PARENT
      val height = ViewGroup.LayoutParams.WRAP_CONTENT
      // Stretches the window to full width while its height follows the content; the window exists
      // by onStart.
      dialog.window!!.setLayout(width, height)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The stored string must match a Region constant name exactly, or valueOf throws
    // IllegalArgumentException.
    val regionName = AppPreferences.preferences.getString("region", "NA")!!
    currentRegion = Region.valueOf(regionName)
    binding.regionName.text = requireNotNull(currentRegion).getName()
    binding.regionName.setOnClickListener { v -> showRegionPicker(v) }

    binding.lookupGameIdInput.requestFocus()
    binding.submitLookup.setOnClickListener { submitLookup() }
  }

  fun showRegionPicker(v: View?) {
    // Throws if v is null. The callback updates both the field and the button label, so the region
    // submitted is the one shown.
    RegionMenu.showRegionMenu(v!!, currentRegion) { region ->
      currentRegion = region
      binding.regionName.text = region.getName()
    }
  }

  fun submitLookup() {
    // A late click after the fragment is detached would make requireActivity throw, so it returns
    // early.
    if (!isAdded) return

    DensityUtils.hideKeyboard(requireActivity())

    val result = Bundle()
    // The query text is sent unchecked and may be empty.
    result.putString("matchV5Id", binding.lookupGameIdInput.query.toString())
    result.putString("region", (currentRegion ?: Region.NA).name)

    val requestKey = "LOOKUP_BY_GAME_ID_REQUEST_KEY"
    // A listener registered under this same key receives the bundle with keys matchV5Id and
    // region.
    setFragmentResult(requestKey, result)

    dismiss()
  }

  companion object
}
