/*
 * Builds an alert dialog that shows one champion's mastery: its name, its tier and its points.
 * onCreateDialog reads a ChampionMasteries from the arguments, inflates the layout and binds the
 * three text views. It then asks AppServices to run updateViews once loading is done. The views
 * must be bound before that callback runs, because updateViews writes straight into those lateinit
 * fields.
 */
package com.dormetec.fenteria.summoner_lookup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import services.AppServices
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionMasteries
import java.text.NumberFormat

class ChampionMasteryDialogFragment : DialogFragment() {
    private lateinit var championMasteries: ChampionMasteries

    private lateinit var title: TextView
    private lateinit var tier: TextView
    private lateinit var pts: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog)

        // Showing this dialog without arguments throws IllegalStateException, and a bundle that
        // lacks the masteries entry makes the next line throw NullPointerException.
        val bundle = arguments ?: error("Required value was null.")
        championMasteries = bundle.getParcelable(ARG_CHAMPION_MASTERIES)!!

        val inflater = LayoutInflater.from(context) ?: error("Required value was null.")

        val view = inflater.inflate(R.layout.fragment_champion_mastery, null, false)

        title = view.findViewById(R.id.title)
        tier = view.findViewById(R.id.tier)
        pts = view.findViewById(R.id.pts)

        // The isAdded check skips the update when the callback arrives after the fragment has left
        // its host. The trailing Unit makes the lambda return Unit.
        AppServices.getInstance().runWhenLoaded { if (isAdded) updateViews(this@ChampionMasteryDialogFragment); Unit }

        val b = AlertDialog.Builder(context)
        b.a.q = view
        b.d(android.R.string.ok) { _, _ -> }

        return b.create()
    }

    companion object {
        private val TAG = ChampionMasteryDialogFragment::class.java.simpleName

        private const val ARG_CHAMPION_MASTERIES = "champion_masteries"
        /**
         * Runs with the fragment as receiver, so its fields and getString resolve against that
         * fragment.
         */
        private fun updateViews(fragment: ChampionMasteryDialogFragment) {
            with(fragment) {
                val championLibrary = AppServices.getInstance().championLibrary
                val champion = championLibrary.getChampion(championMasteries.championId)
                // Falls back to a generic label when the champion library has no entry for this
                // id.
                if (champion == null) {
                    title.text = getString(R.string.unknown_champion)
                } else {
                    title.text = champion.name
                }
                tier.text = fragment.getString(R.string.champion_mastery_tier_format, championMasteries.championLevel)

                // max is the span of the current level. For example, 1200 points since the last
                // level plus 600 until the next gives max 1800, and the text reads "1200 / 1800".
                val max = championMasteries.championPointsSinceLastLevel + championMasteries.championPointsUntilNextLevel
                // When nothing remains until the next level, max equals the points since the last
                // level. When both are zero, max is 0. In either case the text shows total
                // championPoints instead, with locale grouping such as 21,000.
                val text = if (max != 0L &&
                    max != championMasteries.championPointsSinceLastLevel
                ) {
                    championMasteries.championPointsSinceLastLevel
                        .toString() + " / " + max
                } else {
                    val format = NumberFormat.getInstance()
                    format.format(championMasteries.championPoints)
                }

                pts.text = getString(R.string.pts_format, text)
            }
        }
    }
}
