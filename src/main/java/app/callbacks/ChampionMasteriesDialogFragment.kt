/*
 * Builds an alert dialog from the ChampionMasteries parcelable stored in the fragment's arguments
 * under "champion_masteries", with its four child views bound from an inflated layout. The
 * arguments are read first and the layout is inflated. Its four child views are then looked up one
 * at a time, and only when all exist is the binding built, a RunnableDispatcher submitted to
 * AppServices and the dialog returned with the binding root as its view and an OK button. If any
 * lookup fails, the chain stops and a NullPointerException names the first missing resource.
 */
package app.callbacks

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import com.dormetec.fenteria.view.ChampionImageView
import compat.BundleUtils
import app.ui.binding.ChampionMasteriesBinding
import services.AppServices

class ChampionMasteriesDialogFragment : DialogFragment() {
    lateinit var championMasteries: ChampionMasteries
    lateinit var binding: ChampionMasteriesBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = I0()

        setStyle(STYLE_NO_TITLE, 2132082700)
        // requireNotNull throws IllegalArgumentException when the arguments hold no
        // ChampionMasteries under this key, so the dialog is never built without one.
        championMasteries = requireNotNull(BundleUtils.getParcelableCompat(H0(), "champion_masteries", ChampionMasteries::class.java))

        val view = E().inflate(2131558679, null, false)
        // Id of the first child view that could not be found
        var missingId = 2131362171
        val champIcon = ViewBindings.findChildViewById<ChampionImageView>(view, 2131362171)
        if (champIcon != null) {
            // missingId is advanced before each lookup, so the exception below always reports the
            // view whose lookup returned null, not a later one.
            missingId = 2131363084
            val champLevel = ViewBindings.findChildViewById<TextView>(view, 2131363084)
            if (champLevel != null) {
                missingId = 2131363506
                val champName = ViewBindings.findChildViewById<TextView>(view, 2131363506)
                if (champName != null) {
                    missingId = 2131363511
                    val champPoints = ViewBindings.findChildViewById<TextView>(view, 2131363511)
                    if (champPoints != null) {
                        // The root cast throws ClassCastException if the inflated layout's root is
                        // not a ConstraintLayout.
                        binding = ChampionMasteriesBinding(view as ConstraintLayout, champIcon, champLevel, champName, champPoints, 3)

                        // Both lateinit fields are assigned by this point; reading either before
                        // onCreateDialog has run throws UninitializedPropertyAccessException.
                        AppServices.getInstance().submit(false, RunnableDispatcher(this, 1))

                        return AlertDialog.Builder(context)
                            .setView(binding.root as ConstraintLayout)
                            .setPositiveButton(android.R.string.ok, RetryListener())
                            .create()
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
