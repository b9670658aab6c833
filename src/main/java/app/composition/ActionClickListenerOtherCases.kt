package app.composition

// app.composition.ActionClickListener's type 2 and its last branch, moved out unchanged so that the
// import's type 0, the rail's type 1 and the one-trick page's type 3 compile: 2 clears a chip field
// (app.input.ChipInputHolder, in no file); any other type opens the Patreon link (PatreonFragment's
// obfuscated Fragment members I0() and H(), and app.support.ActivityStarter, in no file).
// Their imports:
import android.content.Intent
import android.net.Uri
import app.input.ChipInputHolder
import app.support.ActivityStarter
import com.dormetec.fenteria.patreon.PatreonFragment
import com.hootsuite.nachos.NachoTextView
            2 -> {
                ((target as ChipInputHolder).input as NachoTextView).setText("")
            }
            else -> {
                // Every type other than 0 to 3 lands here. It opens the fixed URL with ACTION_VIEW
                // and expects target to be a PatreonFragment.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.patreon.com/exampleauthor")
                val fragment = target as PatreonFragment
                ActivityStarter.start(fragment.I0(), fragment.H(), intent)
            }
