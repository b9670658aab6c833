/*
 * Answers the build popup menu for one match on the one-trick screen: on dismissal it shows a
 * saved-build snackbar with an undo action, it shows menu messages in an OK dialog, and on request
 * it assembles a BuildConcentrate from the match. Assembly reads the player's participant,
 * champion, item events, summoner spells, perks and skill order from the match, and reaches the
 * champion and item libraries through the adapter's fragment.
 */
package app.dravonia.ui

import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import app.encyclopedia.ClickDispatcher
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.summonerlookup.enums.EventType

class OneTrickBuildMenuCallback(
        private val fragment: DravoNiaFragment,
        private val listener: DravoNiaAdapter,
        private val match: OneTrickMatchDetail
) : BuildPopupMenuHelper.BuildMenuCallback {

    override fun onDismiss() {
        // The snackbar is anchored to the main activity's content layout, so the activity must be
        // a MainActivity.
        val contentLayout = (fragment.requireActivity() as MainActivity).contentLayout
        with(contentLayout) {
            val snackbar = Snackbar.make(this, resources.getText(R.string.saved_build), 0)
            // Undo goes through a ClickDispatcher built with the fragment and the adapter.
            snackbar.setAction(R.string.undo,
                    ClickDispatcher(fragment, 18, listener)
            )
            snackbar.show()
        }
    }

    override fun onMessage(s: String) {
        // Dropped when the fragment is detached; otherwise the message appears in an args-built
        // dialog with an OK button.
        if (!fragment.isAdded) return
        val args = Bundle()
        args.putCharSequence("message", s)
        args.putInt("positive_text", android.R.string.ok)
        UiHelpers.newArgsFragment(args).show(fragment.parentFragmentManager, "meh")
    }

    override fun getConcentrate(): BuildConcentrate? {
        with(match) {
            // prepare() runs before any participant, player or event lookup below reads the match.
            prepare()
            // Without the current player's participant there is nothing to build from, so no
            // concentrate is returned.
            val myParticipant = getMyParticipant() ?: return null
            val listFragment = listener.fragment
            val championInfo = listFragment.championLibrary.getChampionById(champion)
            val player =
                    getMyParticipant()?.let { participant -> getPlayer(participant.participantId) }

            // Notes prefer the player's summoner name, then the champion's name, then the no-notes
            // string; the choice is then formatted into posted_build_notes.
            val notes = when {
                player != null -> {
                    player.summonerName
                }
                championInfo != null -> {
                    championInfo.name
                }
                else -> {
                    listFragment.getString(R.string.no_notes)
                }
            }

            // With no item events (no timeline) there are no segments. Otherwise each group
            // becomes one segment: with three groups, the first is tagged STARTING_ITEMS and the
            // other two CORE_ITEMS. Sold events are left out, and a missing item id is added as 0.
            val buildSegments = getItemEvents(myParticipant.participantId).orEmpty()
                    .mapIndexed { index, events ->
                        BuildSegment().apply {
                            events.filter { event -> event.type != EventType.ITEM_SOLD }.forEach { event -> addItem(event.itemId ?: 0) }
                            if (index == 0) {
                                tag = BuildSegment.Tag.STARTING_ITEMS
                            } else {
                                tag = BuildSegment.Tag.CORE_ITEMS
                            }
                        }
                    }
            // Spell order is kept: spell1Id first, spell2Id second.
            val summonerSpells = intArrayOf(myParticipant.spell1Id, myParticipant.spell2Id)
            val perks = myParticipant.getPerks()
                    .map {
                        it.toInt()
                    }
            val builder = BuildConcentrate.Builder(listFragment.itemLibrary)
            builder.setBuildNotes(listFragment.getString(R.string.posted_build_notes, notes))
            builder.setChampionId(championInfo!!.id)
            builder.setSummonerSpells(summonerSpells)
            // The segments are copied into a new ArrayList before being handed to the builder.
            builder.addSegments(ArrayList(buildSegments))
            // A null myParticipantId passes an empty skill sequence.
            builder.setSkillSequence(myParticipantId?.let { getSkillSequence(it) } ?: IntArray(0))
            // Perks are set only when the first entry is positive; e.g. a list starting with 0
            // passes null instead.
            builder.setPerks(if (perks[0] > 0) perks else null)
            return builder.build()
        }
    }

}
