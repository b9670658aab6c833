/*
 * Handles two kinds of click on the guides screen. Kind 0 opens a bottom sheet of sort options,
 * which is created once, cached on the fragment and shown with the current order preselected;
 * choosing an option runs GuidesCallback with kind 0. Any other kind reads the clicked view's tag
 * as a GuideDigest and navigates to the guide screen.
 */
package app.champion.ui

import androidx.navigation.fragment.findNavController
import android.util.Log
import android.view.View
import app.ui3.FilterSheet
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.obj.GuideDigest
import menu.showBottomSheet

class GuidesClickListener(
        val fragment: GuidesFragment,
        val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> filter()
            else -> url(v)
        }
    }

    private fun url(v: View) {
        val digest = v.tag as GuideDigest
        // Only digests of type 1 have a supported guide page; other types are logged and the click
        // does nothing.
        if (digest.type == 1) {
            // The digest holds only a path, which is joined to a fixed host to form the absolute
            // address passed as url.
            val url = "https://www.mobafire.com${digest.url}"

            // Throws if the fragment has no champion info yet.
            val champInfo = fragment.championInfo!!
            val action =
                ChampionToGuideAction(
                    championId = champInfo.id,
                    url = url
                )
            fragment.findNavController().navigate(action)
        } else {
            Log.e("GuidesFragment", "Unsupported guide type: ${digest.type}")
        }

    }

    private fun filter() {

        // A detached fragment, or one without a context, cannot show the sheet, so the click is
        // ignored.
        if (!fragment.isAdded) {
            return
        }

        val ctx = fragment.context ?: return
        val activity = fragment.activity as MainActivity

        val disposable: FilterSheet
        // Reusing the cached sheet stops its labels and listener from being added a second time.
        if (fragment.disposable != null) {
            disposable = fragment.disposable!!
        } else {
            disposable = FilterSheet(ctx)
            disposable.addLabel(R.id.filter_newest_first, R.string.guides_sort_newest)
            disposable.addLabel(R.id.sort_by_rating, R.string.guides_sort_rating)
            disposable.setTitle(R.string.guides_sort_title)

            disposable.filter = { GuidesCallback(fragment, 0).apply2(it) }
            fragment.disposable = disposable
        }

        // The adapter's lastIndex is read as the current sort order, matching the 0 and 1 passed
        // to setSortOrder; for any other value this call preselects nothing.
        when (fragment.adapter.lastIndex) {
            0 -> disposable.setSelectedId(R.id.filter_newest_first)
            1 -> disposable.setSelectedId(R.id.sort_by_rating)
        }

        showBottomSheet(activity, disposable)
    }

}
