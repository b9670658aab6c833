/*
 * Shows a build infographic in a zoomable layout and lets the user save it as a PNG file. Tapping
 * the download menu item asks the view model to render the infographic view to an image, and
 * generatedImageUri feeds each result to handleState. handleState toggles the loading overlay and,
 * for a Save result, stores the image URI in uriToSave and opens the system create-document
 * picker. The picker callback copies bytes from uriToSave to the chosen destination and then
 * clears it. uriToSave is also written to and read back from the saved instance state, so a
 * pending save survives recreation.
 */
package com.dormetec.fenteria.build

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildInfographicViewModel.UriResult
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BuildInfographicBinding
import app.build.ui.BuildLayoutBuilder
import app.items.ItemDatabase
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.apmem.tools.layouts.FlowLayout
import app.perks.PerksLibrary
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.build.SummonerSpellCache
import toolbar.setupToolbar
import app.ui3.DensityUtils
import app.image.ImageUtils
import app.views.ImageViewFactory

@AndroidEntryPoint
class BuildInfographicFragment : Hilt_BuildInfographicFragment<BuildInfographicBinding>() {

    companion object {
        private const val TAG = "BuildInfographicFragment"

        /**
         * Bundle key under which a pending uriToSave is stored as a string.
         */
        private const val SIS_URI_TO_SAVE = "SIS_URI_TO_SAVE"
    }

    val args by navArgs<BuildInfographicFragmentArgs>()
    val viewModel by viewModels<BuildInfographicViewModel>()

    /**
     * Source URI of a rendered image that is waiting for a destination; handleState sets it, the
     * picker callback uses and clears it, and it is null when no save is pending.
     */
    private var uriToSave: Uri? = null

    @Inject
    lateinit var libraryManager: LibraryManager
    @Inject
    lateinit var summonerLibrary: SummonerSpellCache
    @Inject
    lateinit var championLibrary: ChampionRepository
    @Inject
    lateinit var itemLibrary: ItemDatabase
    @Inject
    lateinit var perksLibrary: PerksLibrary

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created; a null result means the user cancelled, so nothing is copied and
     * uriToSave stays set.
     */
    private val createDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("image/png"),
    ) { result ->
        if (result != null) {
            lifecycleScope.launch {
                // Waits until the fragment is resumed so requireContext is usable after returning
                // from the picker.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    val from = uriToSave ?: return@repeatOnLifecycle
                    val to = result

                    requireContext().apply {
                        // If either stream cannot be opened, the copy is skipped, but uriToSave is
                        // still cleared below.
                        contentResolver.openInputStream(from)?.use { inputStream ->
                            contentResolver.openOutputStream(to)?.use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }
                    uriToSave = null
                    // Cancelling the enclosing launch ends repeatOnLifecycle, which would
                    // otherwise rerun the copy on every later return to RESUMED.
                    this@launch.cancel()
                }
            }
        }
    }

    /**
     * Loading shows the overlay and spinner, while Error and Value hide them; Empty and any other
     * Result2 leave the UI unchanged.
     */
    private fun handleState(state: Result2) =
        when (state) {
            is EmptyResult -> Unit
            is LoadingState -> {
                requireBinding().apply {
                    loadingView.showLoading()
                    overlay.visibility = View.VISIBLE
                }
            }
            is ErrorState -> {
                requireBinding().apply {
                    loadingView.stopAnimation()
                    overlay.visibility = View.GONE
                }
            }
            is ValueResult -> {
                requireBinding().apply {
                    overlay.visibility = View.GONE
                    loadingView.stopAnimation()
                }

                // A ValueResult is expected to carry a UriResult, and its reason decides whether
                // the image is shared at once or kept for the save flow.
                when ((state.value as UriResult).reason) {
                    UriResult.Reason.Share -> {
                        ImageUtils.shareImage(this, (state.value as UriResult).uri)
                    }
                    UriResult.Reason.Save -> {
                        uriToSave = (state.value as UriResult).uri
                        // The suggested file name is the name of args.bc prefixed with FenteRia_,
                        // and the chosen destination arrives in createDocumentLauncher.
                        createDocumentLauncher.launch("FenteRia_${args.bc.name}")
                    }
                }
            }
            else -> Unit
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base call's return value is ignored; the binding inflated here is registered with
        // setBinding so that requireBinding works in later callbacks.
        super.onCreateView(inflater, container, savedInstanceState)

        return BuildInfographicBinding.inflate(inflater, container, false).also {
            setBinding(it)
        }.root
    }

    override fun onDestroyView() {
        (requireActivity() as MainActivity).fabController.run {
            clearIfOwnerMatches(this@BuildInfographicFragment)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a pending save is stored, as a string that onViewCreated parses back into a Uri.
        uriToSave?.let { uri ->
            outState.putString(SIS_URI_TO_SAVE, uri.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores a pending save so the picker result can still find its source image after
        // recreation.
        savedInstanceState?.let { bundle ->
            uriToSave = bundle.getString(SIS_URI_TO_SAVE)?.let(Uri::parse)
        }

        setupToolbar(getString(R.string.build_infographic), true, false, 0, false)

        libraryManager.loadAllIfNeeded(false, ZeroArgAction(1, this))

        viewModel.generatedImageUri.observe(viewLifecycleOwner) { handleState(it) }

        bindView(requireBinding().zoomLayout)

        bindToolbarLifecycle(
                object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                        menuInflater.inflate(R.menu.menu_share, menu)

                    override fun onMenuItemSelected(menuItem: MenuItem) =
                        when (menuItem.itemId) {
                            R.id.menu_download -> {
                                val infographicView = getInfographicView()
                                val bc = args.bc
                                // Nothing to save until the infographic has been laid out
                                if (infographicView != null) {
                                    viewModel.generateImage(
                                        infographicView,
                                        bc,
                                        UriResult.Reason.Save
                                    )
                                }
                                // The menu item is reported as handled even when no image was
                                // requested.
                                true
                            }
                            else -> false
                        }

                    override fun onPrepareMenu(menu: Menu) { }

                    override fun onMenuClosed(menu: Menu) { }
                }
        )
    }

    /**
     * Returns the first child of zoomLayout, which is the view handed to generateImage, or null
     * when the binding is gone or the layout has no children yet.
     */
    fun getInfographicView() =
        if (hasBinding()) {
            requireBinding().zoomLayout.run {
                if (childCount > 0)
                    getChildAt(0)
                else
                    null
            }
        }
        else null

    /**
     * Fills this FlowLayout with 44 dp item icons spaced 4 dp apart, built from itemLibrary for
     * the given ids, and shows no dividers; tapping an icon is handled by LoadItemClickListener.
     */
    fun FlowLayout.loadIntoItemsContainer(items: List<Int>) {
        ImageViewFactory.createLayoutBuilder(context, itemLibrary).run {
            this.items = items
            parent = this@loadIntoItemsContainer
            itemSpacing = DensityUtils.dpToPx(4f).toInt()
            endMargin = DensityUtils.dpToPx(4f).toInt()
            itemSize = DensityUtils.dpToPx(44f).toInt()
            showDividers = false
            selectionHandler = LoadItemClickListener(this@BuildInfographicFragment)
            listener = ImageRequestAction(1)
            rebuild()
        }
    }
}
