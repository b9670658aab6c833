package app.composition

// ActionClickListener's other types, moved out unchanged so that the import's type 0 compiles: 1 closes
// the rail's drawer (OverlappingPanelsLayout.close(false), which the stand-in panel layout does not
// have), 2 clears a chip field (app.input.ChipInputHolder, in no file), 3 opens a one-trick match
// (DravoNiaFragment, not built) and any other type the Patreon link (obfuscated Fragment members).
// Their imports:
import android.content.Intent
import android.net.Uri
import app.input.ChipInputHolder
import app.main.NavBarController
import app.support.ActivityStarter
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.patreon.PatreonFragment
import com.dormetec.fenteria.summonerlookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import com.hootsuite.nachos.NachoTextView
            1 -> {
                target as NavBarController
                target.drawerLayout.close(false)
            }
            2 -> {
                ((target as ChipInputHolder).input as NachoTextView).setText("")
            }
            3 -> {
                // Type 3 needs the clicked view's tag to hold a OneTrickMatchDetail. Its champion
                // and match ids choose the details screen.
                val detail = v.tag as OneTrickMatchDetail
                android.support.v4.media.session.b_2.g(target as DravoNiaFragment)
                    .navigate(
                        MatchDetailsTabbedFragment.createNavDirections(
                            null,
                            PlayerSelector.ChampionSelector(detail.championId),
                            detail.matchId
                        )
                    )
            }
            else -> {
                // Every type other than 0 to 3 lands here. It opens the fixed URL with ACTION_VIEW
                // and expects target to be a PatreonFragment.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.patreon.com/exampleauthor")
                val fragment = target as PatreonFragment
                ActivityStarter.start(fragment.I0(), fragment.H(), intent)
            }
