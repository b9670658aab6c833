/*
 * Shows one challenge title's details in a dialog. onCreateView inflates the layout and hands its
 * views to setBinding. onViewCreated then reads the required title key and the optional stat from
 * the arguments, and waits for the challenge library to load. After that, show fills every text
 * from the catalog. An absent stat means the player has not earned the title.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.challenges.ChallengeCatalog
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import dagger.hilt.android.AndroidEntryPoint
import view.ViewProvider
import java.util.Locale

/**
 * A challenge title's info (from the titles list or the profile): the title, the challenge that
 * grants it and its description, and the player's level and percentile on that challenge.
 * Arguments: region, title_key, player_challenge_stat.
 */
@AndroidEntryPoint
class ChallengeTitleInfoDialogFragment :
    Hilt_ChallengeTitleInfoDialogFragment<ChallengeTitleInfoDialogFragment.Binding>() {

    class Binding(
        val root: LinearLayout,
        val titleName: TextView,
        val challengeName: TextView,
        val challengeDescription: TextView,
        val progressText: TextView,
    ) : ViewProvider {
        override fun getView(): View = root
    }

    lateinit var libraryManager: LibraryManager
    lateinit var challengeLibrary: ChallengeCatalog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.challenge_title_info_dialog, container, false)
        setBinding(
            Binding(
                view as LinearLayout,
                view.findViewById(R.id.titleName),
                view.findViewById(R.id.challengeName),
                view.findViewById(R.id.challengeDescription),
                view.findViewById(R.id.progressText),
            )
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // requireNotNull throws IllegalArgumentException when title_key is absent, so the dialog
        // cannot show without it.
        val titleKey = requireNotNull(args.getString("title_key"))
        // The typed getParcelable overload exists only from API 33; older versions use the
        // deprecated untyped call.
        val stat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("player_challenge_stat", PlayerChallengeData.ChallengeStatWithTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("player_challenge_stat")
        }
        // The load callback can run later, so show runs only while hasBinding is true.
        libraryManager.loadChallengeLibraryIfNeeded {
            if (hasBinding) show(titleKey, stat)
        }
    }

    private fun show(titleKey: String, stat: PlayerChallengeData.ChallengeStatWithTime?) {
        val title = challengeLibrary.getTitleByKey(titleKey)
        // A key the catalog does not know is shown as the raw key.
        binding.titleName.text = title?.name ?: titleKey
        // The challenge whose reward is this title.
        val challenge = challengeLibrary.getAllChallenges().firstOrNull { it.titleReward?.key == titleKey }
        // When no challenge grants the title, both challenge texts are left blank.
        binding.challengeName.text = challenge?.name.orEmpty()
        binding.challengeDescription.text = challenge?.description.orEmpty()
        binding.progressText.text = if (stat == null) {
            getString(R.string.challenge_title_not_earned)
        } else {
            // Example: level GOLD, value 1234.6 and percentile 0.0523 give "GOLD  1235  (top
            // 5.2%)". Locale.US keeps the decimal point a dot, and a null level leaves the first
            // field empty.
            String.format(Locale.US, "%s  %.0f  (top %.1f%%)", stat.level?.name ?: "", stat.value, stat.percentile * 100)
        }
    }
}
