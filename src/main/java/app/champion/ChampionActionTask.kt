/*
 * Runs a deferred champion action chosen by [kind], reading its inputs from the untyped slots
 * first, second and third. The secondary constructors fix both the slot order and the kind, so
 * callers need not know which slot holds what. Kind 0 loads a champion's remaining data and then
 * its skin costs. Kind 4 fills the lore screen. Any kind without a case here returns null.
 */
package app.champion

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.image.ImageUtils
import app.ui.binding.ChampionLoreBinding
import app.ui3.UiUtils
import coil.Coil
import coil.request.ImageRequest
import com.dormetec.fenteria.view.LoadingView
import app.champions.ChampionInfo2
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.encyclopedia.ChampionLoreFragment
import com.dormetec.fenteria.encyclopedia.universe.ChampionDto
import com.dormetec.fenteria.skins.ChampionSkinsFragment

// Runs one of several deferred actions; [kind] selects which one.
class ChampionActionTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {

    constructor(fragment: ChampionBuildDialogFragment, context: Context, activity: FragmentActivity) : this(fragment, activity, context, 2)
    /**
     * Stores info in first, the fragment in second and the dto in third, matching the casts in
     * kind 4.
     */
    constructor(fragment: ChampionLoreFragment, dto: ChampionDto, info: ChampionInfo2) : this(info, fragment, dto, 4)

    /** The skins screen's download events (ChampionSkinsViewModel.championActionTask). */
    sealed class DownloadEvent
    /**
     * These are objects of the sealed DownloadEvent, so a when over DownloadEvent can cover all
     * five without an else.
     */
    object DOWNLOAD_EVENT_STARTED : DownloadEvent()
    object DOWNLOAD_EVENT_FINISHED : DownloadEvent()
    object DOWNLOAD_EVENT_FAILED : DownloadEvent()
    object DOWNLOAD_EVENT_CANCELED : DownloadEvent()
    object IMAGE_LOAD_ERROR : DownloadEvent()

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val info = first as ChampionInfo2?
                val fragment = second as ChampionSkinsFragment
                // A null info skips loading. A partly loaded one requires a non-null context in
                // third. Skin costs load in either case.
                if (info != null && !info.fullyLoaded) {
                    val libraryHelper = fragment.libraryHelper
                    val context = third as Context?
                    libraryHelper.loadChampion(context!!, info)
                }
                fragment.skinCostManager.load()
                return Unit
            }
            4 -> {
                val fragment = second as ChampionLoreFragment
                val viewBinding = fragment.requireBinding() as ChampionLoreBinding
                val bigImage = viewBinding.splashImage
                val dto = third as ChampionDto
                // champion must be non-null, but a missing image gives a null uri that is still
                // passed to the request.
                val image = dto.champion!!.image
                val str = image?.uri
                val imageLoader = Coil.imageLoader(bigImage.context)
                val maxRequestBuilder = ImageRequest.Builder(bigImage.context)
                maxRequestBuilder.data(str)
                maxRequestBuilder.target(bigImage)
                // enqueue loads asynchronously, so the texts below are set before the splash image
                // arrives.
                imageLoader.enqueue(maxRequestBuilder.build())
                LoadingView.applyAnimationQuality(viewBinding.loadingView, 3)
                val info = first as ChampionInfo2
                viewBinding.nameText.text = info.name
                viewBinding.titleText.text = info.title
                val full = dto.champion!!.biography?.full
                val spanned = ImageUtils.fromHtml(full)
                viewBinding.loreText.text = spanned
                // Fades the content in over 300 ms with no delay.
                UiUtils.fadeIn(viewBinding.contentView, 300L, 0L, false)
                return Unit
            }
        }
        // Kinds 1 to 3, 5 and the default are in ChampionActionTaskOtherCases (not built).
        return null
    }
}
