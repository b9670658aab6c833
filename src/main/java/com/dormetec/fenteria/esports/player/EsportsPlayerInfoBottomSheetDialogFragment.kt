/*
 * Shows an esports player's details in a bottom sheet. The fragment asks EsportsPlayerViewModel to
 * load the player named by its navigation arguments, then watches the Result2 state it publishes.
 * When a value arrives, it builds a RecyclerView whose rows come from EsportsPlayerInfoAdapter.
 * The adapter turns the player and its info into a list of Item rows and hands them to
 * AdapterHelper, which pairs each Item class with a view binding and a bind lambda. Social buttons
 * carry their resolved URL in the view tag, and the fragment's click and long-click listeners read
 * it back to open a web view or a context menu.
 */
package com.dormetec.fenteria.esports.player

import adapters.AdapterHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBottomSheetDialogFragment
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.databinding.EsportsPlayerInfoBinding
import com.dormetec.fenteria.databinding.EsportsPlayerInfoLabelledItemBinding
import com.dormetec.fenteria.databinding.EsportsPlayerInfoSocialItemBinding
import com.dormetec.fenteria.databinding.EsportsPlayerInfoSubtitleItemBinding
import com.dormetec.fenteria.databinding.EsportsPlayerInfoTitleItemBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.SocialMediaLinks
import com.dormetec.fenteria.esports.SocialMediaLinks.Platform
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.google.android.material.button.MaterialButton
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter
import services.AppServices
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import util.noformat

/**
 * Bottom sheet that loads one player and renders either the loading view, an error, or the detail
 * list, depending on the state the view model emits.
 */
internal class EsportsPlayerInfoBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    val viewModel: EsportsPlayerViewModel by viewModels()
    val args: EsportsPlayerInfoBottomSheetDialogFragmentArgs by navArgs()
    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window, so code that runs later must not assume it exists.
     */
    private var binding: EsportsPlayerInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The layout is inflated with attachToRoot false because the fragment framework attaches
        // the returned root itself.
        val binding = EsportsPlayerInfoBinding.inflate(LayoutInflater.from(context), container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy, since the fragment
        // instance can outlive its view.
        binding = null
    }

    /**
     * Runs after onCreateView, so the binding is already set; requireNotNull fails fast if that
     * order is ever broken.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val binding = requireNotNull(binding)

        // The load is deferred until app services report ready, and it uses the id and player
        // passed in the navigation arguments.
        AppServices.getInstance().runWhenReady(false) {
            viewModel.loadPlayer(args.id, args.player, false)
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // renderState never touches a cleared binding.
        viewModel.playerInfoLiveData.observe(viewLifecycleOwner) {
            renderState(binding, it)
        }
    }

    /**
     * Maps each Result2 case to the loading view; EmptyResult leaves the screen unchanged.
     */
    private fun renderState(binding: EsportsPlayerInfoBinding, state: Result2) {
        when (state) {
            is ErrorState -> {
                binding.loadingView.showError(state.error)
            }
            is EmptyResult -> {}
            is LoadingState -> {
                binding.loadingView.showLoading()
            }
            is ValueResult -> {
                binding.loadingView.applyAnimationQuality()

                // A value state is expected to carry FullPlayerData, and the cast throws if it
                // does not; when playerInfo is null, the method returns before any list is built.
                val value = state.value as EsportsPlayerViewModel.FullPlayerData
                val playerInfo = value.playerInfo ?: return

                val ctx = requireContext()
                val recyclerView = requireNotNull(this.binding).recyclerView

                // A fresh layout manager and adapter are created for every value state, so each
                // emission rebuilds the whole list instead of updating the old adapter.
                recyclerView.setHasFixedSize(false)
                recyclerView.layoutManager = LinearLayoutManager(ctx)

                // Both listeners read the URL that bindSocialItem stored in each button's tag; a
                // view without a String tag would make the cast fail.
                val adapter = EsportsPlayerInfoAdapter(
                    ctx,
                    View.OnClickListener { v ->
                        val url = v.tag as String
                        // A tap opens the link in an in-app web view, passing an empty string as
                        // the last argument.
                        EsportsUtils.openWebViewInActivity(requireActivity(), url, "")
                    },
                    View.OnLongClickListener { v ->
                        val url = v.tag as String
                        // A long press shows a context menu for the same URL; returning true marks
                        // the event as consumed, so no click follows it.
                        ExternalUtils.showContextMenu(requireActivity(), url)
                        true
                    }
                )
                // The adapter receives the player from the navigation arguments together with the
                // freshly loaded info.
                adapter.buildItems(PlayerInfoViewModel(args.player, playerInfo))
                recyclerView.adapter = adapter
            }
        }
    }

    companion object

    /**
     * Row model for the list; each implementing class is registered below with its own layout and
     * binder, and AdapterHelper compares rows by class and by equality.
     */
    interface Item {
        data class TitleItem(
            val title: String,
            val playerImage: String?,
            val playerName: String?,
            val currentTeam: EsportsTeam?,
            val role: Role?
        ) : Item
        /**
         * Registered with a binder that does nothing, so such a row shows only its layout.
         */
        abstract class SubtitleItem() : Item
        data class SocialItem(val socialMedia: List<SocialMediaLinks>) : Item
        data class LabelledItem(val label: String, val text: CharSequence) : Item
        data class LabelledCountryItem(val label: String, val country: String, val countryEmoji: String?) : Item
        /**
         * As an object it is always equal to itself, so two footers compare as the same item.
         */
        object FooterItem : Item
    }

    /**
     * Wraps the inputs to buildItems; playerInfo is nullable here, but buildItems dereferences it.
     */
    class PlayerInfoViewModel(val player: EsportsPlayer, val playerInfo: EsportsPlayerInfo?)

    /**
     * Adapter that keeps no list of its own: item count, view types, creation and binding all go
     * through adapterHelper.
     */
    class EsportsPlayerInfoAdapter(
        private val context: Context,
        private val linkClickListener: View.OnClickListener,
        private val linkLongClickListener: View.OnLongClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        /**
         * Built lazily on first use, this maps lower-cased English country names to region-only
         * locales, for example "france" to the locale whose country is "FR"; if two codes share a
         * display name, associate keeps the last one.
         */
        private val countryNameToLocale: Map<String, Locale> by lazy {
            Locale.getISOCountries().associate { code ->
                val locale = Locale("", code)
                locale.getDisplayCountry(Locale.ENGLISH).lowercase() to locale
            }
        }

        companion object {
            /**
             * Fills the header row; role, player name and team each toggle between VISIBLE and
             * GONE, so a recycled view never keeps stale content from an earlier bind.
             */
            fun bindTitleItem(adapter: EsportsPlayerInfoAdapter, item: Item.TitleItem, binding: EsportsPlayerInfoTitleItemBinding, viewHolder: RecyclerView.ViewHolder) {
                binding.title.text = item.title

                binding.playerImage.load(item.playerImage)

                // The role row shows the role's drawable at the start of the text together with
                // its localized name.
                if (item.role != null) {
                    val drawable = item.role.drawableRes
                    binding.role.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
                    val roleText = item.role.toLocalizedString(adapter.context)
                    binding.role.text = roleText
                    binding.role.visibility = View.VISIBLE
                }
                else {
                    binding.role.visibility = View.GONE
                }

                if (item.playerName != null) {
                    binding.playerName.visibility = View.VISIBLE
                    binding.playerName.text = item.playerName
                }
                else {
                    binding.playerName.visibility = View.GONE
                }

                // Team logo and name are shown or hidden together, depending only on whether a
                // current team was found.
                if (item.currentTeam != null) {
                    binding.teamImage.visibility = View.VISIBLE
                    binding.teamName.visibility = View.VISIBLE
                    binding.teamImage.load(item.currentTeam.image)
                    binding.teamName.text = item.currentTeam.name
                }
                else {
                    binding.teamImage.visibility = View.GONE
                    binding.teamName.visibility = View.GONE
                }
            }

            /**
             * Rebuilds one outlined button per social link each time the row is bound.
             */
            fun bindSocialItem(helper: AdapterHelper<Item>, adapter: EsportsPlayerInfoAdapter, item: Item.SocialItem, binding: EsportsPlayerInfoSocialItemBinding, viewHolder: RecyclerView.ViewHolder) {
                // Clearing the layout first stops a recycled row from piling up buttons from
                // earlier binds.
                binding.contentLayout.removeAllViews()
                for (v in item.socialMedia) {
                    val b = MaterialButton(adapter.context, null, R.attr.materialButtonOutlinedStyle)
                    val url = if (v.url.startsWith("http")) {
                        v.url
                    }
                    else {
                        when (v.type) {
                            Platform.Facebook -> "https://www.facebook.com/"
                            Platform.Twitter -> ""
                            Platform.Snapchat -> ""
                            Platform.Vk -> ""
                            Platform.Youtube -> ""
                            Platform.Instagram -> "https://www.instagram.com/"
                            Platform.Stream -> ""
                            Platform.Website -> ""
                            Platform.Discord -> ""
                            Platform.Weibo -> ""
                            Platform.Askfm -> "https://ask.fm/"
                            Platform.Reddit -> "https://www.reddit.com/u/"
                            Platform.Lolpros -> "https://lolpros.gg/player/"
                            Platform.Leaguepedia -> "https://lol.fandom.com/wiki/"
                        } + v.url
                    }
                    // Sets the label and icon per platform; Vk, Website, Weibo and Askfm get text
                    // only, and Stream gets the Twitch icon only when its raw value mentions
                    // twitch.tv.
                    when (v.type) {
                        Platform.Discord -> {
                            b.text = b.context.getString(R.string.discord)
                            b.setIconResource(R.drawable.ic_discord_24px)
                        }
                        Platform.Facebook -> {
                            b.text = b.context.getString(R.string.facebook)
                            b.setIconResource(R.drawable.ic_facebook_24px)
                        }
                        Platform.Stream -> {
                            b.text = b.context.getString(R.string.stream)
                            if (v.url.contains("twitch.tv", ignoreCase = true)) {
                                b.setIconResource(R.drawable.ic_twitch_24px)
                            }
                        }
                        Platform.Twitter -> {
                            b.text = b.context.getString(R.string.twitter)
                            b.setIconResource(R.drawable.ic_twitter_24px)
                        }
                        Platform.Snapchat -> {
                            b.text = b.context.getString(R.string.snapchat)
                            b.setIconResource(R.drawable.ic_snapchat_24px)
                        }
                        Platform.Vk -> {
                            b.text = b.context.getString(R.string.vk)
                        }
                        Platform.Youtube -> {
                            b.text = b.context.getString(R.string.youtube)
                            b.setIconResource(R.drawable.ic_youtube_24px)
                        }
                        Platform.Website -> {
                            b.text = b.context.getString(R.string.website)
                        }
                        Platform.Instagram -> {
                            b.text = b.context.getString(R.string.instagram)
                            b.setIconResource(R.drawable.ic_instagram_24px)
                        }
                        Platform.Weibo -> {
                            b.text = b.context.getString(R.string.weibo)
                        }
                        Platform.Leaguepedia -> {
                            b.text = b.context.getString(R.string.leaguepedia)
                            b.setIconResource(R.drawable.ic_wikipedia_24px)
                        }
                        Platform.Askfm -> {
                            b.text = b.context.getString(R.string.ask_fm)
                        }
                        Platform.Reddit -> {
                            b.text = b.context.getString(R.string.reddit)
                            b.setIconResource(R.drawable.ic_reddit_24px)
                        }
                        Platform.Lolpros -> {
                            b.text = b.context.getString(R.string.lolpros)
                            b.setIconResource(R.drawable.ic_data_exploration_24px)
                        }
                    }

                    // The resolved URL, not the raw value, is what the fragment's listeners read
                    // back from the tag.
                    b.tag = url

                    // Horizontal padding comes from the default button dimension, while the
                    // button's own top and bottom padding are kept.
                    b.iconPadding = b.context.resources.getDimensionPixelOffset(R.dimen.button_icon_padding_default)
                    val hpadding = b.context.resources.getDimensionPixelOffset(R.dimen.button_padding_horizontal_default)
                    b.setPadding(hpadding, b.paddingTop, hpadding, b.paddingBottom)

                    // Every button shares the two listeners the fragment passed to the adapter.
                    b.setOnClickListener(adapter.linkClickListener)
                    b.setOnLongClickListener(adapter.linkLongClickListener)

                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )

                    binding.contentLayout.addView(b, params)
                }
            }
        }

        /**
         * Keeps the last input given to buildItems.
         */
        private var data: PlayerInfoViewModel? = null
        /**
         * The first lambda treats two rows as the same item when their classes match; the second
         * compares their contents with equals.
         */
        private val adapterHelper = AdapterHelper<Item>(
            { oldItem, newItem -> oldItem::class == newItem::class },
            { oldItem, newItem -> oldItem == newItem }
        ).apply {
            // Each registration ties an Item class to a binding class, its inflate function and a
            // bind lambda; the bind lambda runs each time a row of that class is bound.
            register(
                Item.TitleItem::class,
                EsportsPlayerInfoTitleItemBinding::class,
                EsportsPlayerInfoTitleItemBinding::inflate,
                { item, b, viewHolder -> bindTitleItem(this@EsportsPlayerInfoAdapter, item, b, viewHolder) },
                null
            )

            register(
                Item.SubtitleItem::class,
                EsportsPlayerInfoSubtitleItemBinding::class,
                EsportsPlayerInfoSubtitleItemBinding::inflate,
                { _, _, _ -> },
                null
            )

            register(
                Item.SocialItem::class,
                EsportsPlayerInfoSocialItemBinding::class,
                EsportsPlayerInfoSocialItemBinding::inflate,
                { item, b, viewHolder -> bindSocialItem(this, this@EsportsPlayerInfoAdapter, item, b, viewHolder) },
                null
            )

            register(
                Item.LabelledItem::class,
                EsportsPlayerInfoLabelledItemBinding::class,
                EsportsPlayerInfoLabelledItemBinding::inflate,
                { item, b, _ ->
                    b.label.text = item.label
                    b.text.text = item.text
                },
                null
            )

            // Reuses the labelled layout; the text shows the flag emoji before the country name
            // when one was found, otherwise just the name.
            register(
                Item.LabelledCountryItem::class,
                EsportsPlayerInfoLabelledItemBinding::class,
                EsportsPlayerInfoLabelledItemBinding::inflate,
                { item, b, _ ->
                    b.label.text = item.label
                    b.text.text = if (item.countryEmoji != null) "${item.countryEmoji} ${item.country}" else item.country
                },
                null
            )

            // The footer uses a generic spacer layout and needs no binding.
            register(
                Item.FooterItem::class,
                GenericSpacerFooterItemBinding::class,
                GenericSpacerFooterItemBinding::inflate,
                { _, _, _ -> },
                null
            )
        }

        /**
         * Builds rows in a fixed order: the title, then social links if any, then country,
         * birthday, residency and solo-queue ids when present, and always a footer last.
         */
        fun buildItems(value: PlayerInfoViewModel) {
            data = value

            val list = mutableListOf<Item>()

            val playerInfo = value.playerInfo
            // The title prefers the summoner name, then the player id, then the full name.
            val playerName = value.player.summonerName
                ?: value.player.id
                ?: value.player.getFullName(context)
            // A real player image wins; without one, the info image is tried before falling back
            // to the player's own image.
            val image = when {
                value.player.hasRealImage() -> value.player.image
                playerInfo != null -> playerInfo.image ?: value.player.image
                else -> value.player.image
            }
            val name = value.player.getFullName(context)
            // Throws if playerInfo is null, so callers must pass loaded info.
            val currentTeam = playerInfo!!.findTeam()
            val role = value.player.toRole()

            list += Item.TitleItem(
                playerName,
                image,
                name,
                currentTeam,
                role
            )

            // The social row appears when either a wiki URL or a non-empty social list exists.
            if ((playerInfo.socialMedia?.isNotEmpty() == true) || (playerInfo.wikiUrl != null)) {
                val links = mutableListOf<SocialMediaLinks>()

                // The wiki link goes first, so the Leaguepedia button is placed before the other
                // social buttons.
                if (playerInfo.wikiUrl != null) {
                    links += SocialMediaLinks(Platform.Leaguepedia, playerInfo.wikiUrl)
                }

                if (playerInfo.socialMedia?.isNotEmpty() == true) {
                    links += playerInfo.socialMedia
                }

                list += Item.SocialItem(links)
            }


            if (playerInfo.country != null) {
                // Lower-casing matches the keys of countryNameToLocale; a country string that is
                // not an English country name gets no flag.
                val countryNameSanitized = playerInfo.country.lowercase()
                val countryName = countryNameToLocale[countryNameSanitized]?.country
                // Two letter country code to a flag emoji made of regional indicator symbols
                val flagEmoji = if (countryName != null) {
                    // Each letter is shifted from 'A' into the regional indicator range; for
                    // example 'F' (0x46) becomes 0x46 - 0x41 + 0x1F1E6 = 0x1F1EB.
                    val first = Character.toChars(
                        Character.codePointAt(countryName, 0) - 0x41 + 0x1F1E6
                    )
                    val second = Character.toChars(
                        Character.codePointAt(countryName, 1) - 0x41 + 0x1F1E6
                    )

                    String(first) + String(second)
                }
                else {
                    null
                }

                list += Item.LabelledCountryItem(
                    context.getString(R.string.esports_player_info_label_country),
                    playerInfo.country,
                    flagEmoji
                )
            }

            // Blank dates add no row, and any exception thrown inside the try, including a missing
            // age, also leaves the birthday row out.
            if (!playerInfo.dob.isNullOrBlank()) {
                try {
                    // When the date cannot be read as a local date, the row still appears and
                    // shows "-".
                    val dobAsLocalDate = playerInfo.dobAsLocalDate
                    val dob = if (dobAsLocalDate != null) {
                        val age = requireNotNull(playerInfo.age)
                        val ageStr = age.toInt().toString()
                        val dobStr = dobAsLocalDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
                        // The date is printed as ISO yyyy-MM-dd and passed with the age into the
                        // format string.
                        context.getString(R.string.good_analytics_player_preview_fmt2, dobStr, ageStr)
                    }
                    else {
                        "-"
                    }

                    list += Item.LabelledItem(
                        context.getString(R.string.esports_player_info_label_birthday),
                        dob
                    )
                }
                catch (ex: Exception) {

                }
            }

            // Residency is shown as plain text only when present.
            if (playerInfo.residency != null) {
                list += Item.LabelledItem(
                    context.getString(R.string.esports_player_info_label_residency),
                    playerInfo.residency
                )
            }

            // The ids go through noformat, are converted to a String, and then pass through
            // noformat a second time before being shown.
            if (playerInfo.soloqueueIds != null) {
                val ids = playerInfo.soloqueueIds
                    .noformat()
                    .toString()
                    .noformat()

                list += Item.LabelledItem(
                    context.getString(R.string.esports_player_info_label_soloqueue_ids),
                    ids
                )
            }

            // The footer is registered with the other row types, so it is a known type even when
            // no social row exists.
            list += Item.FooterItem

            // AdapterHelper takes the new list and is given this adapter.
            adapterHelper.setItems(list, this, null)
        }

        /**
         * All four overrides delegate to adapterHelper, so the view types are the ones it assigned
         * at registration.
         */
        override fun getItemCount(): Int {
            return adapterHelper.getItemCount()
        }

        override fun getItemViewType(position: Int): Int {
            return adapterHelper.getItemTypeInfo(position).viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.onBindViewHolder(holder, position)
        }
    }
}
