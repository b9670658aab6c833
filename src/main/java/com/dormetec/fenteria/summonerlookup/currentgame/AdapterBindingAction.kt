/*
 * Dispatches adapter binding work by the integer kind fixed at construction, taking three untyped
 * arguments and casting them to the types that kind expects. Kinds 0, 1 and 2 forward an item, its
 * view binding and its view holder to the adapter's bindGameInfo, bindTeam and bindParticipant.
 * Kind 3 builds a perk id list from the participant's perks and hands it to the perks view, then
 * registers a new instance with kind 4 as that view's click listener. Any other kind treats the
 * arguments as an Int, a Rect and a Perk and forwards the last two to onPerkClick. A mismatch
 * between kind and argument types throws ClassCastException at the cast.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import binding.GameInfoBinding
import binding.ParticipantInfoBinding
import binding.ParticipantInfoDetailsBinding
import binding.TeamInfoBinding
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.CurrentGameInfoAdapter
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.GameInfoItem
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.ParticipantInfoDetailsItem
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.ParticipantInfoItem
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.TeamInfoItem
import app.perks.Perk

class AdapterBindingAction(
    val adapter: CurrentGameInfoAdapter,
    val kind: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when (kind) {
            0 -> CurrentGameInfoAdapter.bindGameInfo(
                adapter,
                p0 as GameInfoItem,
                p1 as GameInfoBinding,
                p2 as RecyclerView.ViewHolder
            )

            1 -> CurrentGameInfoAdapter.bindTeam(
                adapter,
                p0 as TeamInfoItem,
                p1 as TeamInfoBinding,
                p2 as RecyclerView.ViewHolder
            )

            2 -> CurrentGameInfoAdapter.bindParticipant(
                adapter,
                p0 as ParticipantInfoItem,
                p1 as ParticipantInfoBinding,
                p2 as RecyclerView.ViewHolder
            )

            3 -> {

                val item = p0 as ParticipantInfoDetailsItem
                val binding = p1 as ParticipantInfoDetailsBinding

                val participant = item.participant
                val perks = participant.perks

                // Primary style comes before sub style, and a null perks object or a null style id
                // simply adds nothing.
                val primaryBuild = listOfNotNull(perks?.primaryStyleId) + listOfNotNull(perks?.subStyleId)
                val perkIds =  perks?.perkIds ?: emptyList()
                // Regular perk ids come first and the style ids are appended after them, so the
                // style ids are the last entries in the list.
                val perkBuild: List<Int> = ArrayList(perkIds + primaryBuild)
                val filteredPerkIds: MutableList<Int> = ArrayList<Int>()
                for (id in perkBuild) {
                    // Zero and negative ids are dropped here, so they never reach the index step
                    // below.
                    if (id > 0) {
                        filteredPerkIds.add(id)
                    }
                }
                // Style ids (5000..5999) get a running index in their upper bits.
                val tempPerkIds: MutableList<Int> = ArrayList<Int>(filteredPerkIds.size)
                var i = 1
                for (id in filteredPerkIds) {
                    var perkId = id
                    // For filtered ids [8010, 5008, 5002], 8010 passes through unchanged, 5008
                    // becomes 5008 + 65536 = 70544 and 5002 becomes 5002 + 131072 = 136074, so
                    // equal style ids still end up as distinct values.
                    if (5000 <= perkId && perkId < 6000) {
                        perkId += i * 65536
                        i++
                    }
                    tempPerkIds.add(perkId)
                }


                val perksView = binding.perksView

                perksView.setPerkBuild(tempPerkIds)
                // Kind 4 matches no explicit branch, so clicks land in the else branch and receive
                // (Int, Rect, Perk).
                perksView.setOnPerkClickListener(AdapterBindingAction(adapter, 4))

            }

            else -> {
                (p0 as Int)
                // The Int in the first argument is cast but not used; only the anchor rect and the
                // perk are passed on.
                val anchorRect = p1 as Rect
                val perk = p2 as Perk

                CurrentGameInfoAdapter.onPerkClick(
                    adapter,
                    anchorRect,
                    perk
                )
            }
        }
    }
}
