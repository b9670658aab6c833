/*
 * Turns each SkillTooltipView callback into an action on the hosting
 * ChampionWithBuildDialogFragment: showing a dialog through FragmentShower, starting an intent, or
 * navigating with the host's NavController. The only state is the three constructor values, and
 * championInfo.id supplies the argument for all three navigation calls. Dialogs shown on
 * childFragmentManager are nested inside the host, while those on parentFragmentManager sit beside
 * it.
 */
package app.encyclopedia.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import app.build.ui.ComponentFactory
import app.champions.ChampionInfo2
import navigation.NavigationUtils
import app.platform.HostContext
import app.ui3.DensityUtils
import fragments.FragmentShower
import com.dormetec.fenteria.R
import com.dormetec.fenteria.previews.VideoViewerActivity
import com.dormetec.fenteria.build.BuildEditorDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.library.skill.SingleSkill
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import java.io.Serializable
import java.util.ArrayList

class ChampionActionHandler(
    val championInfo: ChampionInfo2,
    val fragment: ChampionWithBuildDialogFragment,
    val context: HostContext
) : SkillTooltipView {

    override fun addDescriptionVariable(
        variable: DescriptionVariable?,
        skill: SingleSkill,
        variableName: String?
    ) {
        // The child fragment manager makes the tooltip owned by the host, so it is destroyed along
        // with the host.
        val skillTooltipDialogFragment =
            NavigationUtils.newSkillTooltip(variable, skill, variableName)
        FragmentShower.showFragment(skillTooltipDialogFragment, fragment.childFragmentManager)
    }

    override fun setTitle(skillName: String?) {
        // The skill name is parsed as a URI and wrapped in an ACTION_VIEW intent, which
        // DensityUtils.openIntent handles along with the parent manager.
        DensityUtils.openIntent(context, fragment.parentFragmentManager, Intent(Intent.ACTION_VIEW, Uri.parse(skillName)))
    }

    override fun setSkillIndex(index: Int) {
        // This opens the encyclopedia as a dialog on the Item page. For example, index 7 gives
        // id=7, type=Item, hint=null and isDialog=true.
        val type = EncyclopediaFragment.PageType.Item
        val dialog = EncyclopediaDialogFragment()
        val args = Bundle()
        args.putInt("id", index)
        // The page type goes into the arguments the way its class supports
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putParcelable("type", type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            args.putSerializable("type", type)
        }
        // This stores the key with an explicit null value, so the "hint" key is present but empty.
        args.putString("hint", null)
        args.putBoolean("isDialog", true)
        dialog.arguments = args
        FragmentShower.showFragmentWithTag(
            dialog,
            fragment.parentFragmentManager,
            "asdf"
        )
    }

    override fun setVariables(descriptionVariables: ArrayList<*>?) {
        // The elements are not checked here, so callers must pass a list of Int. A wrong element
        // only fails when it is later read as Int.
        @Suppress("UNCHECKED_CAST")
        val dialog = BuildEditorDialogFragment.newInstance(descriptionVariables as ArrayList<Int>)
        FragmentShower.showFragmentWithTag(dialog, fragment.childFragmentManager, "BuildEditorDialogFragment")
    }

    override fun setTooltip(url: String?) {
        // This is an explicit intent to VideoViewerActivity, carrying the URL under "ARG_URL".
        val intent = Intent(context, VideoViewerActivity::class.java)
        intent.putExtra("ARG_URL", url)
        context.startActivity(intent)
    }

    override fun setDescription(text: String?) {
        // This shares the text as plain text through ACTION_SEND, with EXTRA_TEXT holding the
        // string.
        DensityUtils.openIntent(context, fragment.parentFragmentManager, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))
    }

    override fun hideTooltip() {
        // findNavController throws IllegalStateException if the host is not inside a NavHost, and
        // the same applies to the two calls below.
        fragment.findNavController().navigate(ComponentFactory.create(championInfo.id))
    }

    override fun showTooltip() {
        // The Bundle carries only champion_id, and both the nav options and the navigator extras
        // are null.
        fragment.findNavController().navigate(R.id.action_to_tooltip, Bundle().apply {
            putInt("champion_id", championInfo.id)
        }, null, null)
    }

    override fun refreshTooltip() {
        fragment.findNavController().navigate(R.id.action_set, Bundle().apply {
            putInt("champion_id", championInfo.id)
        }, null, null)
    }
}
