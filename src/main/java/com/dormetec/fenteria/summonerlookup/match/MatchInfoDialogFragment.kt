/*
 * Shows a dialog about one match, with its game id as the title and one summary line for mode,
 * date, duration, patch version and region. onCreateDialog sets a no-title style, and onStart
 * widens the window to full width. onViewCreated reads the parcelled MatchDetail and a region name
 * from the arguments, fills the binding's label and value, and logs an analytics event. The
 * arguments must carry a MatchDetail, or the non-null assertion throws.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.google.firebase.analytics.FirebaseAnalytics
import compat.BundleUtils
import app.ui.binding.LinearLabelPairBinding
import java.util.Calendar
import app.util2.CommonUtils

class MatchInfoDialogFragment : BaseBindingFragment<LinearLabelPairBinding>() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(LinearLabelPairBinding.inflate(inflater))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.DialogBackgroundTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Layout is set in onStart because the dialog's window exists by then. Width spans the
        // parent while height wraps the content.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
        val matchDetail = BundleUtils.getParcelableCompat(requireArguments(), ARG_MATCH_DETAIL, MatchDetail::class.java)
        // A missing region argument falls back to UNKNOWN. A string that is not a Region constant
        // makes valueOf throw IllegalArgumentException.
        val region = requireArguments().getString(ARG_REGION)?.let { Region.valueOf(it) } ?: Region.UNKNOWN
        val c = Calendar.getInstance()
        c.timeInMillis = matchDetail!!.gameCreation

        var gameVersionDisplay = getString(R.string.unknown_game_version)
        matchDetail.gameVersion?.let {
            // incorrect if they add "-beta" or similar!
            val parts = it.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            // Only major and minor are shown, so the first example becomes "13.24". With fewer
            // than two parts, the unknown-version text stays.
            if (parts.size >= 2) {
                gameVersionDisplay = "${parts[0]}.${parts[1]}"
            }
        }

        val duration = matchDetail.gameDuration
        val gameMode = CommonUtils.getGameModeName(ctx, matchDetail.parsedGameType, matchDetail.gameMode, matchDetail.queueId)

        val infoMessage = getString(
                R.string.x_y_duration_version_region,
                gameMode,
                getString(R.string.game_played_x, DateUtils.formatDateTime(ctx, matchDetail.gameCreation, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE)),
                String.format("%d:%02d:%02d",
                        duration / 3600,
                        duration % 3600 / 60,
                        duration % 60),
                getString(R.string.game_version, gameVersionDisplay),
                region
        )
        val title = getString(R.string.game_id_x, matchDetail.gameId.toString())

        binding.label.text = title
        binding.value.text = infoMessage

        val params = Bundle()
        // The game id is the only parameter sent with the dialog-open event.
        params.putLong("game_id", matchDetail.gameId)
        firebaseAnalytics.logEvent("match_info_dialog_open", params)
    }

    companion object {
        private val TAG = MatchInfoDialogFragment::class.java.simpleName

        private const val ARG_MATCH_DETAIL = "match_detail"
        private const val ARG_REGION = "region"
    }
}
