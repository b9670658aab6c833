/*
 * Shows one upcoming esports match: its league, start time, the two teams and buttons for any
 * streams. newInstance packs the schedule item, team lookup, tournament and optional stream
 * details into the arguments Bundle, and onViewCreated reads them back into the lateinit fields
 * before filling the inflated layout. Team containers carry their EsportsTeam as a view tag, and
 * watch buttons carry a URL string as their tag. The two click listeners read those tags to open a
 * team screen or a link. The fields are set in onViewCreated before either listener can run, which
 * matters because the team listener passes idToTeam on.
 */
package com.dormetec.fenteria.esports

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import c.d.a.ViewIds
import c.d.a.b.a.BaseFragment
import app.ui3.DensityUtils
import c.d.a.t.EsportsViewHelper

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.StreamDetails
import com.dormetec.fenteria.view.CircleImageView

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import org.apmem.tools.layouts.FlowLayout

class EsportsFutureMatchFragment : BaseFragment() {

    /**
     * Uses a long date with a short time in the default locale, and formats the match time for the
     * date TextView.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)

    companion object {
        val TAG = EsportsFutureMatchFragment::class.java.simpleName

        const val ARG_SCHEDULE_ITEMS = "arg_schedule_items"
        const val ARG_ID_TO_TEAM = "arg_id_to_team"
        const val ARG_TOURNAMENT = "arg_tournament"
        const val ARG_STREAM_DETAILS = "arg_stream_details"

        // streamDetails may be null, and onViewCreated then hides the bottom watch area. All
        // values travel in the arguments Bundle rather than in fields, so they survive the
        // fragment being recreated.
        fun newInstance(scheduleItem: EsportsScheduleItem,
                        idToTeam: SparseArray<EsportsTeam>,
                        tournament: EsportsTournament,
                        streamDetails: StreamDetails?): Fragment {
            val fragment = EsportsFutureMatchFragment()

            Bundle().apply {
                putParcelable(ARG_SCHEDULE_ITEMS, scheduleItem)
                putSparseParcelableArray(ARG_ID_TO_TEAM, idToTeam)
                putParcelable(ARG_TOURNAMENT, tournament)
                putParcelable(ARG_STREAM_DETAILS, streamDetails)
            }.let {
                fragment.arguments = it
            }

            return fragment
        }
    }

    /**
     * These are filled from the arguments in onViewCreated, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tournament: EsportsTournament
    private lateinit var scheduleItem: EsportsScheduleItem
    private lateinit var idToTeam: SparseArray<EsportsTeam>
    private var streamDetails: StreamDetails? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setRootView(inflater.inflate(R.layout.fragment_esports_future_match, container, false))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // checkNotNull throws IllegalStateException when the fragment has no context. The cast on
        // the next line throws ClassCastException if the host is not MainActivity.
        val context = checkNotNull(context)
        val mainActivity = activity as MainActivity
        mainActivity.setActionBarTitle(R.string.esports, true)

        val inflaterFromActivity = LayoutInflater.from(activity)

        // Missing arguments are a fatal error rather than an empty screen.
        val arguments = arguments ?: throw RuntimeException("Arguments are null")
        scheduleItem = arguments.getParcelable(ARG_SCHEDULE_ITEMS)
        idToTeam = arguments.getSparseParcelableArray(ARG_ID_TO_TEAM)
        tournament = arguments.getParcelable(ARG_TOURNAMENT)
        streamDetails = arguments.getParcelable(ARG_STREAM_DETAILS)

        rootView.findViewById<TextView>(ViewIds.leagueTextView).apply {
            text = EsportsViewHelper.formatLeague(context, tournament.leagueName())
        }
        rootView.findViewById<TextView>(ViewIds.dateTextView).apply {
            text = dateFormat.format(Date(scheduleItem.time()))
        }

        // Both matchData and its inputs are required, and either one being null throws with the
        // same message.
        val matchData = scheduleItem.matchData() ?: throw RuntimeException("Field [Input] is null")

        val inputList = matchData.inputs() ?: throw RuntimeException("Field [Input] is null")

        // Only the first two inputs are read, so a list with fewer than two entries throws on
        // index access. The SparseArray returns null for an id it does not hold.
        val team1 = idToTeam.get(inputList[0].teamId())

        rootView.findViewById<TextView>(ViewIds.team1Name).setTextColor(ContextCompat.getColor(mainActivity, R.color.white97))
        // The team shows as TBD with a placeholder icon when the input has no key or its id is not
        // in idToTeam. Clickability below depends only on the team being found, so a found team
        // with a null key still shows TBD yet opens its team screen.
        if (inputList[0].teamKey() == null || team1 == null) {
            rootView.findViewById<TextView>(ViewIds.team1Name).setText(R.string.tbd)
            rootView.findViewById<CircleImageView>(ViewIds.team1Icon).setImageResource(R.drawable.ic_tbd2)
        } else {
            rootView.findViewById<TextView>(ViewIds.team1Name).text = team1.name()
            rootView.findViewById<CircleImageView>(ViewIds.team1Icon).also { EsportsViewHelper.loadTeamIcon(it, team1) }
        }

        // The tag set here is what onTeamClickListener reads. A null listener clears any listener
        // set earlier on this container.
        if (team1 != null) {
            rootView.findViewById<LinearLayout>(ViewIds.team1Container).tag = team1
            rootView.findViewById<LinearLayout>(ViewIds.team1Container).setOnClickListener(onTeamClickListener)
        } else {
            rootView.findViewById<LinearLayout>(ViewIds.team1Container).setOnClickListener(null)
        }

        // The second input gets the same TBD, icon and click handling as the first.
        val team2 = idToTeam.get(inputList[1].teamId())

        rootView.findViewById<TextView>(ViewIds.team2Name).setTextColor(ContextCompat.getColor(mainActivity, R.color.white97))
        if (inputList[1].teamKey() == null || team2 == null) {
            rootView.findViewById<TextView>(ViewIds.team2Name).setText(R.string.tbd)
            rootView.findViewById<CircleImageView>(ViewIds.team2Icon).setImageResource(R.drawable.ic_tbd2)
        } else {
            rootView.findViewById<TextView>(ViewIds.team2Name).text = team2.name()
            rootView.findViewById<CircleImageView>(ViewIds.team2Icon).also { EsportsViewHelper.loadTeamIcon(it, team2) }
        }
        if (team2 != null) {
            rootView.findViewById<LinearLayout>(ViewIds.team2Container).tag = team2
            rootView.findViewById<LinearLayout>(ViewIds.team2Container).setOnClickListener(onTeamClickListener)
        } else {
            rootView.findViewById<LinearLayout>(ViewIds.team2Container).setOnClickListener(null)
        }

        // Watch buttons are built only when stream details exist and hold a group for this item's
        // groupId; otherwise the bottom container is hidden. If every stream id misses in
        // streamById, the container stays visible but empty.
        if (streamDetails != null) {
            val streamIds = streamDetails!!.groupFor(scheduleItem.groupId())?.streamIds()

            if (streamIds != null) {
                val watchContainer = rootView.findViewById<FlowLayout>(ViewIds.watchContainer)
                for (streamId in streamIds) {
                    val stream = streamDetails!!.streamById(streamId)

                    if (stream != null) {
                        // The language code becomes a name in the device's language, for example
                        // "en" shows as "English" on an English device.
                        val streamLangDisplay = Locale(stream.languageCode()).displayLanguage

                        // With attachToRoot false, the button gets FlowLayout layout params but is
                        // only added by the explicit addView below.
                        val watchButton = inflaterFromActivity.inflate(R.layout.esports_watch_button, watchContainer, false) as Button
                        watchButton.text = getString(R.string.stream_button_text_format, stream.label(), streamLangDisplay)
                        watchButton.tag = stream.url()
                        watchButton.setOnClickListener(onUrlClickListener)
                        watchContainer.addView(watchButton)
                    }
                }
            } else {
                rootView.findViewById<LinearLayout>(ViewIds.mainBottomContainer).visibility = View.GONE
            }
        } else {
            rootView.findViewById<LinearLayout>(ViewIds.mainBottomContainer).visibility = View.GONE
        }
    }

    /**
     * Only calls the superclass, and no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * As a property, this listener is created once with the fragment and reused each time the view
     * is rebuilt.
     */
    private val onTeamClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Returns without doing anything when the fragment is detached and has no
            // FragmentManager.
            val fragmentManager = fragmentManager ?: return
            // Only containers whose tag was set to a team get this listener, so a null tag is
            // treated as a broken state.
            val team = view.tag as EsportsTeam? ?: throw IllegalStateException("Required value was null.")

            // Replaces the content area with the team screen, using fades for entry and for back
            // navigation. addToBackStack lets Back return to this match.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
                    .replace(R.id.content, EsportsTeamFragment.newInstance(team, idToTeam), null)
                    .addToBackStack(null)
                    .commit()
        }

    }

    private val onUrlClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // The as? cast yields null for a missing or non-String tag, and the click then does
            // nothing.
            val url = view.tag as? String

            if (url != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // The VIEW intent is handed to DensityUtils.openUrl rather than started here.
                DensityUtils.openUrl(view.context, fragmentManager, intent)
            }
        }
    }
}
