package app.encyclopedia.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.b_2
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

/**
 * Carries out tooltip actions for one champion by opening dialogs, activities or navigation
 * destinations from the given fragment.
 */
class ChampionInfoCallbacks(private val champion: ChampionInfo2,
        private val fragment: ChampionInfoFragment,
        private val context: HostContext
): SkillTooltipView {
    /**
     * Uses the child fragment manager, so the tooltip dialog belongs to this fragment.
     */
    override fun addDescriptionVariable(variable: DescriptionVariable?, skill: SingleSkill, variableName: String?) {
        NavigationUtils.newSkillTooltip(variable, skill, variableName).let {
            FragmentShower.showDialog(it, fragment.childFragmentManager)
        }
    }

    override fun setTitle(text: String?) {
        DensityUtils.showTitle(context, text, fragment.parentFragmentManager)
    }

    override fun setSkillIndex(itemId: Int) {
        val type = EncyclopediaFragment.PageType.Item
        val frag = UiHelpers.newEncyclopediaDialog(type, "type")
            .apply {
                // Assigning arguments replaces any bundle already on the fragment, so the page
                // type is written into this new bundle as well.
                arguments = UiHelpers.bundleOfInt(itemId, "id")
                    .apply {
                        // Store the page type in whichever form the enum supports
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            putParcelable("type", type as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            putSerializable("type", type)
                        }
                        // The hint is stored as an explicit null.
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }
            }
        
        FragmentShower.showDialogTagged(frag, fragment.parentFragmentManager, "asdf")
    }

    override fun setVariables(list: ArrayList<*>?) {
        FragmentShower.showDialogTagged(BuildEditorDialogFragment.newInstance(list), fragment.childFragmentManager, "BuildEditorDialogFragment")
    }

    override fun setTooltip(url: String?) {
        // The extra key has to match the one VideoViewerActivity reads. A null url is passed on
        // unchanged.
        val intent = Intent(context, VideoViewerActivity::class.java)
        intent.putExtra("ARG_URL", url)
        context.startActivity(intent)
    }

    override fun setDescription(text: String?) {
        DensityUtils.showDescription(context, text, fragment.parentFragmentManager)
    }

    override fun hideTooltip() {
        val directions = ComponentFactory.create(champion.id)
        b_2.g(fragment).navigate(directions)
    }

    override fun showTooltip() {
        val controller = b_2.g(fragment)
        val bundle = Bundle()
        bundle.putInt("champion_id", champion.id)
        // Takes the same champion_id argument as refreshTooltip; only the destination id differs.
        controller.navigate(2131361894, bundle, null, null)
    }

    override fun refreshTooltip() {
        val controller = b_2.g(fragment)
        val bundle = Bundle()
        bundle.putInt("champion_id", champion.id)
        controller.navigate(2131361893, bundle, null, null)
    }
}
