/*
 * Shows a dialog where the user picks a profile image and a champion splash for a player's
 * infographic, and sees which infographic sections are on. The navigation arguments carry the
 * player id and the current configuration. onViewCreated starts two loads in the view model and
 * observes both results. Each result calls bindContent, which does nothing until both lists exist
 * and then builds two horizontal lists, preselected from the configuration, and wires the save and
 * cancel buttons. Each adapter turns its source list into items through an AdapterHelper and
 * rebuilds every item whenever its selection property changes.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.ImageSource
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogEsportsPlayerInfographicConfigurationBinding
import databinding.PlayerInfographicConfigurationSplashItemBinding
import databinding.ProfileSelectorItemBinding
import app.ui4.ItemSpacingDecoration
import adapters.AdapterHelper
import app.ui3.DensityUtils

@AndroidEntryPoint
class EsportsPlayerInfographicConfigurationDialogFragment :
    Hilt_EsportsPlayerInfographicConfigurationDialogFragment<DialogEsportsPlayerInfographicConfigurationBinding>() {

    companion object {
        /**
         * Puts playerId and config into the same arguments bundle that navArgs reads, so a
         * fragment made here finds args just as one opened through navigation does.
         */
        fun newInstance(playerId: String, config: EsportsPlayerInfographicConfiguration) = EsportsPlayerInfographicConfigurationDialogFragment().apply {
            arguments = EsportsPlayerInfographicConfigurationDialogFragmentArgs(playerId, config).toBundle()
        }
    }

    /**
     * Resolved lazily from the fragment's arguments, so it must not be read before those arguments
     * are set.
     */
    val args by navArgs<EsportsPlayerInfographicConfigurationDialogFragmentArgs>()

    val viewModel: EsportsPlayerInfographicConfigurationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is ignored; setBinding has to run before anything reads
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(DialogEsportsPlayerInfographicConfigurationBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs before super.onCreateDialog so that the dialog it builds takes this style and
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_WhiteSeparator)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // No dialog exists when the fragment is not shown as a dialog, and sizing is then skipped.
        val window = dialog?.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playerId = args.playerId
        // Both loads start each time the view is created, including after the view is recreated.
        viewModel.loadPlayerImages(playerId)
        viewModel.loadChampionSplashes(args.config.iconicChampionId)

        // Invisible rather than gone, so the content keeps its space while the loading view shows.
        binding.contentScrollView.isInvisible = true
        binding.loadingView.showLoading()

        // Either result can arrive first; bindContent returns early until the other one is also
        // present, so the content is built once both have arrived.
        viewModel.playerImages.observe(viewLifecycleOwner, Observer {
            bindContent()
        })

        viewModel.championSkins.observe(viewLifecycleOwner, Observer {
            bindContent()
        })
    }

    // Runs once both the profile images and the champion skins are available.
    fun bindContent() {
        // Guards calls that arrive while no view binding is set.
        if (!hasBinding) return
        val context = requireContext()
        // Null entries are dropped, and the method stops if the images have not loaded yet.
        val playerImages = viewModel.playerImages.data?.filterNotNull() ?: return
        val championSkinDataList = viewModel.championSkins.value ?: return

        binding.apply {
            // A new adapter is made on every call, so a later emission rebuilds the list with the
            // selection taken from args.config again.
            val profileAdapter = ProfileAdapter(context, playerImages).apply {
                selectedUrl = args.config.profileUrl
            }
            profileRecyclerView.apply {
                adapter = profileAdapter
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // bindContent can run more than once on the same RecyclerView, and this check
                // stops the 8dp spacing from being added again each time.
                if (itemDecorationCount == 0) addItemDecoration(
                    ItemSpacingDecoration(
                        DensityUtils.dpToPx(8f).toInt(),
                        0
                    )
                )
            }

            val championSplashAdapter = SplashAdapter(context, championSkinDataList).apply {
                selectedSplash = args.config.splashSource
            }
            splashRecyclerView.apply {
                adapter = championSplashAdapter
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                if (itemDecorationCount == 0) addItemDecoration(
                    ItemSpacingDecoration(
                        DensityUtils.dpToPx(8f).toInt(),
                        0
                    )
                )
            }

            // These only tick boxes when a section of that type exists; they never untick, so an
            // unmatched box keeps its state from the layout.
            if (args.config.infographicSections.any { it.type == InfographicSectionType.HighestKdaChampions }) {
                highestKdaCheckBox.isChecked = true
            }

            if (args.config.infographicSections.any { it.type == InfographicSectionType.HighestWrChampions }) {
                highestWrCheckBox.isChecked = true
            }

            contentScrollView.isVisible = true
            loadingView.isVisible = false
            loadingView.applyAnimationQuality()
            // The save listener gets both adapters and the binding, so it has their state and the
            // checkboxes when it is clicked.
            saveButton.setOnClickListener(
                ConfigurationSaveClickListener(
                    this@EsportsPlayerInfographicConfigurationDialogFragment,
                    profileAdapter,
                    championSplashAdapter,
                    binding
                )
            )
            cancelButton.setOnClickListener(
                DismissClickListener(
                    this@EsportsPlayerInfographicConfigurationDialogFragment
                )
            )
        }
    }

    class ProfileAdapter(
        private val context: Context,
        private val profileImages: List<String>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Resolved once per adapter and reused for every bound item.
         */
        private val highlightBorderColor =
            ColorUtils.getColor(context, R.color.colorAccentLight)
        private val normalBorderColor =
            ColorUtils.getColor(context, R.color.divider_grey)
        /**
         * Both comparisons use data-class equality, so two items differ if either their url or
         * their isSelected differs.
         */
        private val adapterHelper =
            AdapterHelper<Item>(
                { old, new -> old == new },
                { old, new -> old == new }
            ).apply {
                register(
                    Item.ProfileImageItem::class,
                    ProfileSelectorItemBinding::class,
                    ProfileSelectorItemBinding::inflate,
                    { item: Item.ProfileImageItem, b: ProfileSelectorItemBinding, _: RecyclerView.ViewHolder ->
                        b.imageView.load(item.url)
                        // A colour is set in both branches because recycled views would otherwise
                        // keep the previous item's stroke.
                        if (item.isSelected) {
                            b.root.strokeColor = this@ProfileAdapter.highlightBorderColor
                        } else {
                            b.root.strokeColor = this@ProfileAdapter.normalBorderColor
                        }
                        // Tag 0 marks the profile list; SplashAdapter passes 1 for the same
                        // listener type.
                        b.root.setOnClickListener(
                            InfographicClickListener(
                                this@ProfileAdapter,
                                0,
                                item
                            )
                        )
                    },
                    null
                )
            }

        /**
         * Setting this rebuilds every item; with images [a, b, c] and selectedUrl = b, the flags
         * become false, true, false.
         */
        var selectedUrl: String? = null
            set(value) {
                field = value
                reset()
            }

        /**
         * Runs after the helper and selectedUrl above it are set, so the list is filled even if no
         * selection is ever assigned.
         */
        init {
            reset()
        }

        fun reset() {
            // Each url equal to selectedUrl is marked, so duplicates are all highlighted, and a
            // url not in the list highlights nothing.
            adapterHelper.submitList(profileImages.map {
                Item.ProfileImageItem(
                    url = it,
                    isSelected = it == selectedUrl,
                )
            }, this, null)
        }

        /**
         * Count, view type, binding and creation all go through the helper, so it alone holds the
         * item list.
         */
        override fun getItemCount(): Int = adapterHelper.size

        override fun getItemViewType(position: Int): Int =
            adapterHelper.getItemType(position).viewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            adapterHelper.onBindViewHolder(holder, position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            adapterHelper.onCreateViewHolder(parent, viewType)

        sealed interface Item {
            // Data class, so the helper's equality checks compare both url and isSelected.
            data class ProfileImageItem(
                val url: String,
                val isSelected: Boolean,
            ) : Item
        }
    }

    /**
     * Works like ProfileAdapter, but matches selection on ImageSource rather than a url string.
     */
    class SplashAdapter(
        private val context: Context,
        private val championSkinData: List<EsportsPlayerInfographicConfigurationViewModel.ChampionSkinData>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val highlightBorderColor =
            ColorUtils.getColor(context, R.color.colorAccentLight)
        private val normalBorderColor =
            ColorUtils.getColor(context, R.color.divider_grey)
        private val adapterHelper =
            AdapterHelper<Item>(
                { old, new -> old == new },
                { old, new -> old == new }
            ).apply {
                // Loads each image from imageSource.getSource() and sets its stroke and its click
                // listener, tagged 1, in the same way as the profile list.
                register(
                    Item.ChampionSplashItem::class,
                    PlayerInfographicConfigurationSplashItemBinding::class,
                    PlayerInfographicConfigurationSplashItemBinding::inflate,
                    { item: Item.ChampionSplashItem, b: PlayerInfographicConfigurationSplashItemBinding, _: RecyclerView.ViewHolder ->
                        b.imageView.load(item.imageSource.getSource())
                        if (item.isSelected) {
                            b.root.strokeColor = this@SplashAdapter.highlightBorderColor
                        } else {
                            b.root.strokeColor = this@SplashAdapter.normalBorderColor
                        }
                        b.root.setOnClickListener(
                            InfographicClickListener(
                                this@SplashAdapter,
                                1,
                                item
                            )
                        )
                    },
                    null
                )
            }

        /**
         * Assigning a value rebuilds the list; a null or unmatched source leaves no item selected.
         */
        var selectedSplash: ImageSource? = null
            set(value) {
                field = value
                reset()
            }

        init {
            reset()
        }

        fun reset() {
            // Selection is decided by ImageSource equality, so two skins with equal sources are
            // both highlighted.
            adapterHelper.submitList(championSkinData.map {
                Item.ChampionSplashItem(
                    it.skin.id,
                    it.imageSource,
                    it.imageSource == selectedSplash,
                )
            }, this, null)
        }

        override fun getItemCount(): Int = adapterHelper.size

        override fun getItemViewType(position: Int): Int =
            adapterHelper.getItemType(position).viewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            adapterHelper.onBindViewHolder(holder, position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            adapterHelper.onCreateViewHolder(parent, viewType)

        sealed interface Item {
            // skinId is taken from each entry's skin.id; the helper's equality checks include it
            // along with imageSource and isSelected.
            data class ChampionSplashItem(
                val skinId: Long,
                val imageSource: ImageSource,
                val isSelected: Boolean,
            ) : Item
        }
    }
}
