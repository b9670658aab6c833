/*
 * Shows a full-screen dialog for configuring a player infographic, pre-filled from the config
 * passed as a navigation argument. onViewCreated fills the view model's profile options and splash
 * list, and loads the champion library in a coroutine when the config names an iconic champion.
 * Meanwhile the form stays hidden behind a loading view. Observers on both values are tied to the
 * view lifecycle. populateViews builds the queue dropdown, the horizontal profile and splash
 * lists, the section checkboxes and the slider once both values exist, then shows the form and
 * wires the confirm and close buttons.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.ClickDispatcher2
import app.callbacks.LambdaAdapter
import app.champion.ChampionSkinImages
import app.champion.splash.BaseBindingDialogFragment
import app.champion.splash.ChampionSkinData
import app.champion.splash.ClickHandler
import app.champion.splash.ObserverAdapter
import app.champion.splash.OptionItem
import app.champion.splash.OptionListAdapter
import app.champion.splash.PlayerInfographicConfigurationDialogFragmentArgs
import app.champion.splash.SelectionClickListener
import app.champions.ChampionInfo2
import app.infographic.ContainerListener
import app.infographic.InfographicProfiles
import app.ui3.DensityUtils
import app.ui4.ItemSpacingDecoration
import app.util2.CommonUtils
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import com.dormetec.fenteria.R
import app.ui.binding.TftDialogBinding
import com.dormetec.fenteria.view.LoadingView
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PlayerInfographicConfigurationDialogFragment :
    BaseBindingDialogFragment<TftDialogBinding>() {
    private val args: PlayerInfographicConfigurationDialogFragmentArgs by navArgs()

    val viewModel: com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.tft_dialog, container, false)

        val button = requireViewById<Button>(contentView, R.id.closeButton)
        val checkBox = requireViewById<CheckBox>(contentView, R.id.highestKdaCheckBox)
        val checkBox2 = requireViewById<CheckBox>(contentView, R.id.highestWrCheckBox)
        val checkBox3 = requireViewById<CheckBox>(contentView, R.id.includePveCheckBox)
        requireViewById<TextInputLayout>(contentView, R.id.queueTypeDropdown)
        val materialAutoCompleteTextView = requireViewById<AutoCompleteTextView>(contentView, R.id.queueTypeInput)
        requireViewById<TextView>(contentView, R.id.layoutLabel)
        val loadingIndicatorLayout = requireViewById<LoadingView>(contentView, R.id.loadingView)
        requireViewById<TextView>(contentView, R.id.placesLabel)
        val slider = requireViewById<Slider>(contentView, R.id.placesSlider)
        requireViewById<TextView>(contentView, R.id.playerSelectorLabel)
        val button2 = requireViewById<Button>(contentView, R.id.confirmButton)
        val recyclerView = requireViewById<RecyclerView>(contentView, R.id.profileList)
        val scrollView = requireViewById<ScrollView>(contentView, R.id.scrollView)
        requireViewById<TextView>(contentView, R.id.selectedPlayerLabel)
        requireViewById<TextView>(contentView, R.id.sectionsLabel)
        requireViewById<TextView>(contentView, R.id.splashLabel)
        val recyclerView2 = requireViewById<RecyclerView>(contentView, R.id.splashList)
        requireViewById<TextView>(contentView, R.id.titleTextView)
        // The binding is assembled by hand from the views found above, in the constructor's
        // argument order. The layout root must be a FrameLayout or the cast throws.
        binding = TftDialogBinding(
            contentView as FrameLayout,
            button,
            checkBox,
            checkBox2,
            checkBox3,
            materialAutoCompleteTextView,
            loadingIndicatorLayout,
            slider,
            button2,
            recyclerView,
            scrollView,
            recyclerView2
        )
        return binding.root
    }

    // Finds a child view the layout must contain, failing the way generated view binding code does
    private fun <T : View> requireViewById(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Style 1 is DialogFragment.STYLE_NO_TITLE. It must be set before super.onCreateDialog,
        // because the dialog is built from the style in effect at that moment.
        setStyle(1, R.style.Theme_fenteria_FullScreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and is
            // only as tall as its content.
            window.setLayout(-1, -2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext()
        // The options value is set at once with a fixed three-entry list, so only the splashes
        // value can hold back populateViews.
        val list = listOf(InfographicProfiles.PRIMARY, InfographicProfiles.SECONDARY, "")
        viewModel.options.setSuccess(list)
        val iconicChampionId: Int? = args.config.iconicChampionId
        if (iconicChampionId != null) {
            // The library must be loaded before the champion lookup. If no champion is found,
            // splashes is set to an empty list so the form still shows.
            viewModel.viewModelScope.launch {
                viewModel.libraryManager.loadAllIfNeededSuspend()
                val champion: ChampionInfo2? = viewModel.championLibrary.getChampionById(iconicChampionId)
                viewModel.championLibrary.saveChampion(champion)
                if (champion != null) {
                    val skins = champion.skins
                    val skinDataList = skins.map { skin ->
                        val imageSource = ChampionSkinImages.resolveSource(champion, skin, viewModel.offlineDataManager)
                        ChampionSkinData(skin, imageSource)
                    }
                    viewModel.splashes.postValue(skinDataList)
                } else {
                    viewModel.splashes.postValue(emptyList<ChampionSkinData>())
                }
            }
        } else {
            // With no iconic champion, the empty list is set at once on the main thread, so
            // splashes is non-null before the observers are registered.
            viewModel.splashes.value = emptyList<ChampionSkinData>()
        }
        // populateViews sets it back to VISIBLE once data is ready.
        binding.scrollView.setVisibility(View.INVISIBLE)
        binding.loadingView.showLoading()
        // Both observers use the view lifecycle owner, so they detach when the dialog's view is
        // destroyed, not when the fragment is.
        viewModel.options.observe(getViewLifecycleOwner(), ContainerListener(this, 1))
        viewModel.splashes.observe(getViewLifecycleOwner(), ObserverAdapter(0, LambdaAdapter(this, 2)))
    }

    /**
     * Builds the form from the current view-model values. It may run more than once, so it returns
     * without changes until the fragment is attached, options.data is non-null and splashes holds
     * a list, even an empty one.
     */
    fun populateViews() {
        if (!isAdded) {
            return
        }
        val requireContext = requireContext()
        val listData: List<String> = viewModel.options.data ?: return
        val splashList: List<ChampionSkinData>? = viewModel.splashes.value
        if (splashList == null) {
            return
        }
        val config = args.config
        val arrayList = ArrayList<OptionItem>()
        // The "recent games" entry uses code 0 and always sits at index 0. That makes it the
        // fallback selection.
        arrayList.add(OptionItem(0, getString(R.string.recent_games)))
        val allQueueTypes = config.allQueueTypes
        for (queueType in allQueueTypes) {
            val queueTypeName = CommonUtils.getQueueTypeName(requireContext, queueType)
            arrayList.add(OptionItem(queueType, queueTypeName))
        }
        val optionListAdapter = OptionListAdapter(requireContext, arrayList)
        binding.queueTypeInput.setAdapter(optionListAdapter)
        // Example: if allQueueTypes is [420, 440] and config.queueType is 440, the codes are [0,
        // 420, 440] and the index is 2. If no code matches, firstOrNull is null, indexOf returns
        // -1, and the label stays at index 0.
        var selectedIndex = 0
        val firstOrNull = arrayList.firstOrNull { option -> option.code == config.queueType }
        val indexOf = arrayList.indexOf(firstOrNull)
        if (indexOf >= 0) {
            selectedIndex = indexOf
        }
        // This one mutable holder goes to both the dropdown's item listener and the confirm
        // handler, so both refer to the same queue-type value.
        val objectRef = Ref.ObjectRef<Int?>()
        objectRef.element = config.queueType
        // Passing false as the filter argument sets the text without filtering the adapter, so the
        // dropdown still offers every queue type.
        binding.queueTypeInput.setText(arrayList[selectedIndex].label, false)
        binding.queueTypeInput.setOnItemClickListener(SelectionClickListener(objectRef, arrayList))
        val profileAdapter = ProfileAdapter(requireContext, listData)
        // The current profile is assigned before rebuildItems runs and before the adapter is
        // attached to the list.
        profileAdapter.selectedName = config.profileUrl
        profileAdapter.rebuildItems()
        binding.profileList.setAdapter(profileAdapter)
        binding.profileList.setHasFixedSize(true)
        binding.profileList.setLayoutManager(LinearLayoutManager(requireContext, LinearLayoutManager.HORIZONTAL, false))
        // This guard stops repeated calls of populateViews from stacking extra 8 dp spacing
        // decorations on the same RecyclerView.
        if (binding.profileList.itemDecorationCount == 0) {
            binding.profileList.addItemDecoration(ItemSpacingDecoration(DensityUtils.dpToPx(8.0f).toInt(), 0))
        }
        // The splash list follows the same order as the profile list: set the current splash
        // source, rebuild, attach, then add spacing once. An empty splashList still yields an
        // attached adapter.
        val splashAdapter = SplashAdapter(requireContext, splashList)
        splashAdapter.selectedImage = config.splashSource
        splashAdapter.rebuildItems()
        binding.splashList.setAdapter(splashAdapter)
        binding.splashList.setHasFixedSize(true)
        binding.splashList.setLayoutManager(LinearLayoutManager(requireContext, LinearLayoutManager.HORIZONTAL, false))
        if (binding.splashList.itemDecorationCount == 0) {
            binding.splashList.addItemDecoration(ItemSpacingDecoration(DensityUtils.dpToPx(8.0f).toInt(), 0))
        }

        // Set checkbox states based on current config
        val infographicSections: List<InfographicSection> = config.infographicSections
        // Checkboxes are only ever set to true here. A box whose section is missing from the
        // config keeps whatever state it already had.
        if (infographicSections.any { it.type == InfographicSectionType.HighestKdaChampions }) {
            binding.highestKdaCheckBox.setChecked(true)
        }
        if (infographicSections.any { it.type == InfographicSectionType.HighestWrChampions }) {
            binding.highestWrCheckBox.setChecked(true)
        }
        binding.includePveCheckBox.setChecked(config.includePveGames)

        binding.scrollView.setVisibility(View.VISIBLE)
        LoadingView.applyAnimationQuality(binding.loadingView, 3)
        // Material Slider rejects values outside its range or off its step, so placesToShow must
        // be valid for the slider defined in the layout.
        binding.placesSlider.setValue(config.placesToShow.toFloat())
        // The confirm handler holds references to both adapters, the binding, the shared
        // queue-type holder and the config. It acts on whatever state these hold when it is
        // clicked.
        binding.confirmButton.setOnClickListener(
            ClickHandler(
                this,
                profileAdapter,
                splashAdapter,
                binding,
                objectRef,
                config,
                0
            )
        )
        binding.closeButton.setOnClickListener(ClickDispatcher2(this, 1))
    }
}
