package app.dravonia.ui

import android.os.Bundle
import N5.i_2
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

/**
 * Builds the pieces the build popup menu needs for one match: the saved-build snackbar, message
 * dialogs and a build made from this player's participant.
 */
class OneTrickBuildMenuCallback(
        private val fragment: DravoNiaFragment,
        private val listener: DravoNiaAdapter,
        private val match: OneTrickMatchDetail
) : BuildPopupMenuHelper.BuildMenuCallback {

    override fun onDismiss() {
        val contentLayout = (fragment.requireActivity() as MainActivity).getContentLayout()
        with(contentLayout) {
            val snackbar = i_2.g(this, resources.getText(R.string.saved_build), 0)
            snackbar.i(R.string.undo,
                    ClickDispatcher(fragment, 18, listener)
            )
            snackbar.j()
        }
    }

    override fun onMessage(s: String?) {
        if (!fragment.isAdded) return
        val args = Bundle()
        args.putCharSequence("message", s)
        args.putInt("positive_text", android.R.string.ok)
        UiHelpers.newArgsFragment(args).k1(fragment.parentFragmentManager, "meh")
    }

    override fun getConcentrate(): BuildConcentrate? {
        with(match) {
            // Runs before any participant or event lookup so those reads see the prepared match.
            prepare()
            // No build is offered when this player's participant cannot be found.
            val myParticipant = getMyParticipant() ?: return null
            val listFragment = listener.fragment
            val championInfo = listFragment.championLibrary.getChampionById(champion)
            val player =
                    getMyParticipant()?.let { participant -> getPlayer(participant.getParticipantId()) }

            // Notes fall back from the player's name to the champion name to the no_notes text;
            // the result fills the posted_build_notes placeholder.
            val notes = when {
                player != null -> {
                    player.getName()
                }
                championInfo != null -> {
                    championInfo.name
                }
                else -> {
                    listFragment.getString(R.string.no_notes)
                }
            }

            // Item event groups must be present for this participant, or this throws. Each group
            // becomes one segment: with three groups, the first is tagged STARTING_ITEMS and the
            // other two CORE_ITEMS. Sold events are left out, and a missing item id is added as 0.
            val buildSegments = getItemEventGroups(myParticipant.getParticipantId())!!
                    .mapIndexed { index, events ->
                        BuildSegment().apply {
                            events.filter { event -> event.getType() != EventType.ITEM_SOLD }.forEach { event -> addItem(event.getItemId() ?: 0) }
                            if (index == 0) {
                                setTag(BuildSegment.Tag.STARTING_ITEMS)
                            } else {
                                setTag(BuildSegment.Tag.CORE_ITEMS)
                            }
                        }
                    }
            val summonerSpells = intArrayOf(myParticipant.getSpell1Id(), myParticipant.getSpell2Id())
            val perks = myParticipant.getPerks()
                    .map {
                        it.toInt()
                    }
            val builder = BuildConcentrate.Builder(listFragment.itemLibrary)
            builder.buildNotes = listFragment.getString(R.string.posted_build_notes, notes)
            // The champion must exist in championLibrary here; a null championInfo throws even
            // though the notes above tolerate it.
            builder.championId = championInfo!!.id
            builder.summonerSpells = summonerSpells
            builder.addSegments(buildSegments)
            // A null myParticipantId passes a null skill sequence.
            builder.setSkillSequence(myParticipantId?.let { getSkillSequence(it) })
            // Perks must be non-empty, or indexing throws; a first perk of 0 or less sends null
            // instead of the list.
            builder.perks = if (perks[0] > 0) perks else null
            return builder.build()
        }
    }

}
