/*
 * Turns SkillTooltipView callbacks from a champion info screen into navigation actions. Depending
 * on the callback, it shows a dialog on the fragment's child or parent FragmentManager, starts an
 * external intent or activity, or navigates the fragment's NavController. The callback names do
 * not match the actions: setTitle opens a URL, setDescription shares text, and setTooltip plays a
 * video. HostContext is used as an Android Context throughout.
 */
package app.encyclopedia.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import app.build.ui.ComponentFactory
import app.champions.ChampionInfo2
import fragments.FragmentShower
import navigation.NavigationUtils
import app.platform.HostContext
import app.ui3.DensityUtils
import app.util.UiHelpers
import com.dormetec.fenteria.build.BuildEditorDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.library.skill.SingleSkill
import com.dormetec.fenteria.previews.VideoViewerActivity
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import java.io.Serializable
import com.dormetec.fenteria.R

class ChampionInfoCallbacks(private val champion: ChampionInfo2,
        private val fragment: ChampionInfoFragment,
        private val context: HostContext
): SkillTooltipView {
    override fun addDescriptionVariable(variable: DescriptionVariable?, skill: SingleSkill, variableName: String?) {
        NavigationUtils.newSkillTooltip(variable, skill, variableName).let {
            FragmentShower.showDialog(it, fragment.childFragmentManager)
        }
    }

    override fun setTitle(text: String?) {
        // The text is parsed as a URI and handed to DensityUtils.openIntent as an ACTION_VIEW
        // intent.
        DensityUtils.openIntent(context, fragment.parentFragmentManager, Intent(Intent.ACTION_VIEW, Uri.parse(text)))
    }

    override fun setSkillIndex(itemId: Int) {
        val type = EncyclopediaFragment.PageType.Item
        val frag = UiHelpers.newEncyclopediaDialog(type, "type")
            .apply {
                // Arguments is replaced with a new bundle that holds the item id under "id", so
                // the page type is written into that bundle below.
                arguments = UiHelpers.bundleOfInt(itemId, "id")
                    .apply {
                        // Store the page type in whichever form the enum supports
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            putParcelable("type", type as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            putSerializable("type", type)
                        }
                        // The hint key is stored explicitly with a null value.
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }
            }
        
        FragmentShower.showDialogTagged(frag, fragment.parentFragmentManager, "asdf")
    }

    override fun setVariables(list: ArrayList<*>?) {
        // The cast does not check the elements, so a non-Int entry only fails when it is read,
        // while a null list makes the cast itself throw.
        @Suppress("UNCHECKED_CAST")
        FragmentShower.showDialogTagged(BuildEditorDialogFragment.newInstance(list as ArrayList<Int>), fragment.childFragmentManager, "BuildEditorDialogFragment")
    }

    override fun setTooltip(url: String?) {
        // An explicit intent for VideoViewerActivity, with the URL passed under ARG_URL, even if
        // it is null.
        val intent = Intent(context, VideoViewerActivity::class.java)
        intent.putExtra("ARG_URL", url)
        context.startActivity(intent)
    }

    override fun setDescription(text: String?) {
        // A plain-text ACTION_SEND intent carrying the text as EXTRA_TEXT.
        DensityUtils.openIntent(context, fragment.parentFragmentManager, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))
    }

    override fun hideTooltip() {
        // The navigation directions are built from the champion id alone.
        val directions = ComponentFactory.create(champion.id)
        fragment.findNavController().navigate(directions)
    }

    override fun showTooltip() {
        val controller = fragment.findNavController()
        val bundle = Bundle()
        // showTooltip and refreshTooltip build the same champion_id bundle and differ only in the
        // action id they navigate with.
        bundle.putInt("champion_id", champion.id)
        controller.navigate(R.id.action_to_tooltip, bundle, null, null)
    }

    override fun refreshTooltip() {
        val controller = fragment.findNavController()
        val bundle = Bundle()
        bundle.putInt("champion_id", champion.id)
        controller.navigate(R.id.action_set, bundle, null, null)
    }
}
