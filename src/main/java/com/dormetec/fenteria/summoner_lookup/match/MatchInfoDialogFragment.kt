/*
 * Shows a dialog summarising one match from a MatchDetail and region passed in its arguments.
 * onCreateView inflates the binding, onStart widens the window, onViewCreated formats queue name,
 * date, duration, patch and region into one line and logs an analytics event with the game id, and
 * onCreateDialog applies a no-title dialog theme.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import com.google.firebase.analytics.FirebaseAnalytics

import app.common.core.databinding.DialogFragmentMatchInfoBinding
import app.common.core.ui.dialog.BindingDialogFragment
import app.common.core.util.QueueNames

import java.util.Calendar

class MatchInfoDialogFragment : BindingDialogFragment<DialogFragmentMatchInfoBinding>() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogFragmentMatchInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Full width with height from content; the dialog's window must exist here or the !!
            // throws.
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // ARG_MATCH_DETAIL must be set; a missing value fails at the !! below.
        val matchDetail = requireArguments().getParcelable<MatchDetail>(ARG_MATCH_DETAIL)
        val region = run {
            val regionStr = requireArguments().getString(ARG_REGION)
            // A missing region argument falls back to Region.UNKNOWN, as does a null from valueOf.
            if (regionStr != null) Region.valueOf(regionStr) ?: Region.UNKNOWN else Region.UNKNOWN
        }

        val gameCalendar = Calendar.getInstance()
        gameCalendar.timeInMillis = matchDetail!!.gameCreation
        val patchVersion = run {
            // Splits on literal dots and keeps the first two parts, so "a.b.c" shows as "a.b"; a
            // null version or fewer than two parts shows the unknown string.
            matchDetail.gameVersion?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.let {
                if (it.size < 2) {
                    getString(R.string.unknownn)
                } else {
                    "${it[0]}.${it[1]}"
                }
            } ?: getString(R.string.unknownn)
        }
        // Used as seconds: 3725 gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 5 seconds,
        // shown as 1:02:05.
        val s = matchDetail.gameDuration
        val gameType = QueueNames.getDisplayName(context, matchDetail.gameType, matchDetail.gameMode, matchDetail.queueId)
        // gameCreation is epoch millis, shown as a numeric date that includes the year.
        val timePlayed = DateUtils.formatDateTime(context, matchDetail.gameCreation, (DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_SHOW_YEAR
                or DateUtils.FORMAT_NUMERIC_DATE))
        val gameDuration = String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)

        val matchInfo = getString(R.string.match_info_short_format,
                gameType,
                getString(R.string.played_format, timePlayed),
                gameDuration,
                getString(R.string.patch_format, patchVersion),
                region
        )

        binding.matchIdTextView.text = getString(R.string.match_id_format, matchDetail.gameId.toString())
        binding.matchInfoTextView.text = matchInfo

        val bundle = Bundle()
        bundle.putLong("game_id", matchDetail.gameId)
        firebaseAnalytics.logEvent("match_info_dialog_open", bundle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super builds the dialog, so this style and theme take effect on it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog)

        val dialog =  super.onCreateDialog(savedInstanceState)

        return dialog
    }

    companion object {
        private val TAG = MatchInfoDialogFragment::class.java.simpleName
        /**
         * Argument keys read in onViewCreated; the code that creates this fragment must supply
         * both.
         */
        private const val ARG_MATCH_DETAIL = "match_detail"
        private const val ARG_REGION = "region"
    }
}
