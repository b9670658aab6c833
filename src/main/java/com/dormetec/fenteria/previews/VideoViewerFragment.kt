package com.dormetec.fenteria.previews

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.c0_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui2.BaseBindingFragment2
import app.ui.binding.ConstraintVideoBinding
import com.dormetec.fenteria.view.CustomPlayerView
import com.dormetec.fenteria.view.LoadingView
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import dialogs.FragmentTransactions
import download.MediaDownloadTask
import drm.DrmManager
import drmfactory.DrmManagers
import extractor.DefaultExtractors
import app.util.UiHelpers
import http.HttpSourceFactory
import insets.InsetsControllerApi23
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerApi35
import insets.InsetsControllerLegacy
import lambdas.MergedLambda
import mediasource.ProgressiveSource
import mediasource.RandomShuffleOrder
import mediautil.Checks
import mediautil.MediaUtil
import navigation.ChampionsFragmentRunnable
import app.infographic.ContainerListener
import playback.ClippingBuilder
import playback.ClippingSettings
import playback.DrmSettings
import playback.DrmSettingsBuilder
import playback.LiveSettings
import playback.LocalSettings
import playback.MediaEntry
import playback.MediaInfo
import playback.PlayerBuilder
import playback.PlaylistSnapshot
import playback.RequestSettings
import playback.SimplePlayer
import playback.SourceHolder
import playback.SourceInfoHolder
import playback.SourceListUpdate
import playerbase.PlayerBase
import app.settings.AppPreferences
import softinput.SoftInputController
import toolbar.ToolbarUtils
import app.ui.ToolbarHost
import upstream.LoadErrorPolicy
import viewer.ControllerVisibilityListener
import viewer.MoreButtonListener
import viewer.VideoOrientationListener
import app.ui.listeners2.VideoPlayerListener
import viewer.VideoViewerViewModel
import viewutil.ViewUtils
import java.util.Collections
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Player setup and teardown are split by API level: on 24 and above the player is built in onStart
 * and released in onStop, below 24 in onResume and onPause. Each pair must stay matched so every
 * player that is built is also released.
 */
class VideoViewerFragment : BaseBindingFragment2<ConstraintVideoBinding>(), ChampionsFragmentRunnable {
    val viewModel: VideoViewerViewModel by viewModels()

    private var orientationListener: VideoOrientationListener? = null
    private var playWhenReady = true
    private var initialState: VideoState? = null
    private lateinit var fileName: String

    init {
        registerForActivityResult(c0_2(2), MergedLambda(this, 6))
    }

    private val playerListener = VideoPlayerListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableDefaultInsets()
        // The listener is only enabled when the device can report orientation. onDestroy disables
        // it either way.
        orientationListener = VideoOrientationListener(this, context).apply {
            if (canDetectOrientation()) enable()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(2131558751, container, false)
        // Id of the first child view that could not be found
        var missingId = 2131362735
        val loadingView = ViewUtils.findChildViewById(view, 2131362735) as LoadingView?
        if (loadingView != null) {
            missingId = 2131363038
            val playerView = ViewUtils.findChildViewById(view, 2131363038) as CustomPlayerView?
            if (playerView != null) {
                val layout = view as ConstraintLayout
                setBinding(ConstraintVideoBinding(layout, loadingView, playerView))
                return requireBinding().root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.disable()
        orientationListener = null
        // Undoes any orientation lock the listener may have applied while this screen was shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private var lastPlaybackState: VideoState? = null

    override fun onDestroyView() {
        // Player state is captured here because onSaveInstanceState can run after the view is
        // gone, when the binding can no longer be read.
        lastPlaybackState = requireBinding().playerView.player?.let {
            val base = it as PlayerBase
            VideoState(it.volume, it.currentPosition, base.playbackState == 3 && base.playWhenReady && base.playbackSuppressionReason == 0)
        }
        showSystemBars()
        // The player itself is not released here; that happens in onPause or onStop, depending on
        // API level.
        requireBinding().playerView.player?.removeListener(playerListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT < 24) {
            requireBinding().playerView.player?.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // On API 24+ onStart has already loaded the video. This only loads again if no player is
        // attached, for example after an unsupported URL.
        if (Build.VERSION.SDK_INT < 24 || requireBinding().playerView.player == null) {
            val url = requireArguments().getString("ARG_URL")
            if (url != null) {
                loadVideo(requireContext(), url, VideoType.UNKNOWN, initialState)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Volume and position come from the live player, or from the copy taken in onDestroyView.
        // The playing flag is always the fragment's own playWhenReady, not the player's current
        // state.
        val readableState = if (hasBinding()) {
            requireBinding().playerView.player?.let {
                val base = it as PlayerBase
                VideoState(it.volume, it.currentPosition, base.playbackState == 3 && base.playWhenReady && base.playbackSuppressionReason == 0)
            }
        } else {
            lastPlaybackState
        }
        if (readableState != null) {
            outState.putParcelable("SIS_VIDEO_STATE", VideoState(readableState.volume, readableState.currentTime, playWhenReady))
        }
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= 24) {
            val url = requireArguments().getString("ARG_URL")
            if (url != null) {
                loadVideo(requireContext(), url, VideoType.UNKNOWN, initialState)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= 24) {
            requireBinding().playerView.player?.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialState must be set here, before onStart or onResume call loadVideo with it.
        val url = requireArguments().getString("ARG_URL")
        val toolbarHost = requireActivity() as ToolbarHost
        setupEdgeToEdge()
        ToolbarUtils.applyToolbarState(toolbarHost, false, 3)
        requireBinding().playerView.apply {
            controllerShowTimeoutMs = 2500
            setControllerVisibilityListener(
                ControllerVisibilityListener(this@VideoViewerFragment)
            )
        }

        initialState = if (savedInstanceState != null && savedInstanceState.containsKey("SIS_VIDEO_STATE")) {
            savedInstanceState.getParcelable("SIS_VIDEO_STATE")
        } else {
            val prefs = AppPreferences.preferences
            VideoState(if (prefs.getBoolean("video_player_is_muted", false)) 0f else 1f, 0, true)
        }

        // A missing URL only shows a message. Setup continues with the fallback title below.
        if (url == null) {
            val args = UiHelpers.bundleOfInt(2132017505, "message")
            FragmentTransactions.addFragment(H(), 0, UiHelpers.newArgsFragment(args), "ASDF", 1).g(true, true)
        }

        requireBinding().playerView.fullscreenButton.visibility = View.GONE

        this.fileName = (url ?: getString(2132018543))
            .let { it.substring(it.lastIndexOf('/') + 1) }
        requireBinding().playerView.title.text = this.fileName

        viewModel.state.observe(this, ContainerListener(this, 5))
    }

    fun downloadVideo() {
        if (!hasBinding()) return
        // Without pending download info, an error message is shown and nothing is started.
        val info = viewModel.pendingDownloadInfo ?: run {
            val args = UiHelpers.bundleOfInt(2132017472, "message")
            FragmentTransactions.addFragment(H(), 0, UiHelpers.newArgsFragment(args), "err", 1).g(true, true)
            return
        }
        // The context is read before launching because the job runs in the view model's scope and
        // can outlive the fragment, when requireContext would throw.
        val context = requireContext()
        // Only one download runs at a time; starting a new one cancels the previous job.
        viewModel.downloadJob?.cancel()
        viewModel.downloadJob = viewModel.viewModelScope.launch {
            val log = viewModel.state
            try {
                // The download blocks, so it runs on the IO dispatcher. Success or any exception
                // is reported through the view model's state.
                val fileName = withContext(Dispatchers.IO) {
                    MediaDownloadTask(context, info.mimeType, info.url, info.fileName).execute()
                }

                log.setSuccess(fileName)
            } catch (e: Exception) {
                log.setError(e)
            }
        }
    }

    fun setupEdgeToEdge() {
        val activity = requireActivity()
        ViewUtils.setDecorFitsSystemWindows(activity.window, false)
        val softInputController = SoftInputController(requireNotNull(activity.window.decorView))

        // Checks run from the highest API level down, so the first matching controller is the
        // newest one the device supports.
        val insetsController = when {
            Build.VERSION.SDK_INT >= 35 -> InsetsControllerApi35(activity.window, softInputController)
            Build.VERSION.SDK_INT >= 30 -> InsetsControllerApi30(activity.window, softInputController)
            Build.VERSION.SDK_INT >= 26 -> InsetsControllerApi26(activity.window, softInputController)
            Build.VERSION.SDK_INT >= 23 -> InsetsControllerApi23(activity.window, softInputController)
            else -> InsetsControllerLegacy(activity.window, softInputController)
        }
        insetsController.applySystemBarsBehavior()
        // 7 = status, navigation and caption bars
        insetsController.hide(7)
    }

    fun loadVideo(context: Context, url: String, type: VideoType, initialState: VideoState?) {
        when (type) {
            VideoType.UNKNOWN -> {
                val parsedUrl = Uri.parse(url)
                // Check if domain is Imgur
                if (parsedUrl.host?.endsWith("imgur.com", ignoreCase = true) == true) {
                    val pathSegments = parsedUrl.path
                    when {
                        pathSegments?.endsWith(".gifv", ignoreCase = true) == true -> {
                            // Replace the extension with .mp4
                            val newUrl = url.replace(".gifv", ".mp4")
                            // The recursion stops because it is always called with a concrete
                            // type, never UNKNOWN.
                            loadVideo(context, newUrl, VideoType.MP4, initialState)
                        }
                        else -> {
                            requireBinding().loadingView.showMessage(2132018522)
                            showSystemBars()
                        }
                    }
                } else {
                    // Default behavior for non-imgur URLs that aren't caught already
                    when {
                        // Only the path suffix is tested; Uri.path excludes the query, so
                        // "clip.mp4?x=1" still matches. There is no dot in the test, so any path
                        // ending in "mp4" counts.
                        parsedUrl.path?.endsWith("mp4", ignoreCase = true) == true -> {
                            loadVideo(context, url, VideoType.MP4, initialState)
                        }
                        parsedUrl.path?.endsWith("webm", ignoreCase = true) == true -> {
                            loadVideo(context, url, VideoType.WEBM, initialState)
                        }
                        else -> {
                            requireBinding().loadingView.showMessage(2132018522)
                            showSystemBars()
                        }
                    }
                }
            }
            VideoType.MP4, VideoType.WEBM -> {
                val dataSourceFactory = HttpSourceFactory(2)
                dataSourceFactory.userAgent = "fenteria"
                val builder = PlayerBuilder(context)
                // A builder may only be built once; the flag is checked and then set before
                // constructing the player.
                Checks.checkState(!builder.buildCalled)
                builder.buildCalled = true
                val player = SimplePlayer(builder)

                // Build the media item and the progressive source for the URL
                val extractors = DefaultExtractors()
                val extractorFactory = MergedLambda(extractors, 16)
                val drmLock = Any()
                val loadErrorPolicy = LoadErrorPolicy(14)
                val clippingBuilder = ClippingBuilder()
                val drmBuilder = DrmSettingsBuilder()
                drmBuilder.requestHeaders = ImmutableMap.e()
                drmBuilder.forcedTrackTypes = ImmutableList.of()
                val requestSettings = RequestSettings.EMPTY
                val uri = Uri.parse(url)
                Checks.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null)
                var drmManager: DrmManager? = null
                val localSettings = if (uri != null) {
                    LocalSettings(
                        uri, null, if (drmBuilder.scheme != null) DrmSettings(drmBuilder) else null, null,
                        Collections.emptyList(), null, ImmutableList.of()
                    )
                } else {
                    null
                }
                val mediaItem = MediaEntry(
                    "", ClippingSettings(clippingBuilder), localSettings,
                    LiveSettings(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f),
                    MediaInfo.EMPTY, requestSettings
                )
                localSettings!!
                val drmSettings = localSettings.drm
                if (drmSettings != null && MediaUtil.SDK_INT >= 18) {
                    synchronized(drmLock) {
                        if (!drmSettings.equals(null)) {
                            drmManager = DrmManagers.create(drmSettings)
                        }
                        drmManager!!
                    }
                } else {
                    drmManager = DrmManager.UNSUPPORTED
                }
                // drmManager is UNSUPPORTED unless DRM settings exist and the SDK level is 18 or
                // higher.
                val source = ProgressiveSource(mediaItem, dataSourceFactory, extractorFactory, drmManager, loadErrorPolicy)

                // Replace the player's playlist with the new source
                player.blockUntilConstructed()
                val impl = player.impl
                impl.verifyThread()
                val sources = Collections.singletonList(source)
                impl.verifyThread()
                impl.verifyThread()
                impl.getCurrentIndex(impl.playbackInfo)
                impl.currentPosition
                impl.pendingAcks++
                val snapshots = impl.holderSnapshots
                // Every existing holder is dropped, last first, so indices stay valid while
                // removing.
                if (!snapshots.isEmpty()) {
                    val size = snapshots.size
                    for (i in size - 1 downTo 0) {
                        snapshots.removeAt(i)
                    }
                    // Remove the dropped indices from the shuffle order
                    val oldOrder = impl.shuffleOrder
                    val shuffled = oldOrder.shuffled
                    // Indices in [0, size) are dropped and later ones shift down by size. With
                    // size 2, [2, 0, 3, 1] becomes [0, 1]. Negative entries are copied unchanged.
                    val remaining = IntArray(shuffled.size - size)
                    var removedCount = 0
                    for (i in shuffled.indices) {
                        var index = shuffled[i]
                        if (index >= 0 && index < size) {
                            removedCount++
                        } else {
                            val target = i - removedCount
                            if (index >= 0) {
                                index -= size
                            }
                            remaining[target] = index
                        }
                    }
                    // The new order is seeded from the old generator, so its random sequence
                    // carries on from the previous order.
                    val seed = oldOrder.random.nextLong()
                    impl.shuffleOrder = RandomShuffleOrder(remaining, Random(seed))
                }
                val holders = ArrayList<SourceHolder>()
                for (i in sources.indices) {
                    val mediaSource = sources[i]
                    val lazyPreparation = impl.lazyPreparation
                    val holder = SourceHolder(mediaSource, lazyPreparation)
                    holders.add(holder)
                    val uid = holder.uid
                    val sourceTimeline = holder.source.timeline
                    // The list was emptied above, so inserting at i keeps snapshots in the same
                    // order as holders.
                    snapshots.add(i, SourceInfoHolder(uid, sourceTimeline))
                }
                impl.shuffleOrder = impl.shuffleOrder.withInserted(holders.size)
                val timeline = PlaylistSnapshot(snapshots, impl.shuffleOrder)
                val isEmpty = timeline.isEmpty()
                val windowCount = timeline.windowCount
                if (!isEmpty && -1 >= windowCount) {
                    throw IllegalSeekPositionException()
                }
                val firstIndex = timeline.getFirstIndex(impl.shuffleEnabled)
                val maskedInfo = impl.maskTimelineAndPosition(
                    impl.playbackInfo, timeline, impl.maskPosition(timeline, firstIndex, -9223372036854775807L)
                )
                val maskedState = maskedInfo.playbackState
                // Left as is when there is no first window or the masked state is 1. Otherwise it
                // is 2 when the first index falls inside a non-empty timeline, else 4.
                val newInfo = maskedInfo.withPlaybackState(
                    if (firstIndex != -1 && maskedState != 1) {
                        if (!timeline.isEmpty() && firstIndex < windowCount) 2 else 4
                    } else {
                        maskedState
                    }
                )
                val startPositionUs = MediaUtil.msToUs(-9223372036854775807L)
                val order = impl.shuffleOrder
                impl.internalPlayer.handler.obtainMessage(17, SourceListUpdate(holders, order, firstIndex, startPositionUs)).sendToTarget()
                impl.updatePlaybackInfo(
                    newInfo, 0, 1,
                    !impl.playbackInfo.periodId.periodUid.equals(newInfo.periodId.periodUid) && !impl.playbackInfo.timeline.isEmpty(),
                    4, impl.getPositionUs(newInfo), -1, false
                )

                // Play-when-ready is set before prepare. The saved state below can still turn it
                // off.
                player.setPlayWhenReady(true)
                player.prepare()
                player.addListener(playerListener)
                requireBinding().playerView.player = player

                initialState?.let {
                    val currentTime = it.currentTime
                    // Only a positive saved position causes a seek; 0 starts from the beginning.
                    if (currentTime > 0L) {
                        player.seekTo(player.currentMediaItemIndex, 5, currentTime, false)
                    }
                    // A volume of exactly 0 shows the muted icon; any other value shows the
                    // unmuted one. The line after the branches then applies the saved volume, so
                    // 0.5 plays at half volume with the unmuted icon.
                    if (it.volume == 0f) {
                        val playerView = requireBinding().playerView
                        val currentPlayer = playerView.player
                        if (currentPlayer != null) {
                            currentPlayer.setVolume(0f)
                            playerView.muteButton.setImageResource(2131231053)
                        }
                    } else {
                        val playerView = requireBinding().playerView
                        val currentPlayer = playerView.player
                        if (currentPlayer != null) {
                            currentPlayer.setVolume(1f)
                            playerView.muteButton.setImageResource(2131231052)
                        }
                    }
                    player.setVolume(it.volume)
                    if (!it.isPlaying) {
                        player.setPlayWhenReady(false)
                        player.setPlayWhenReady(false)
                    }
                    // Keeps the fragment flag in step with the restored state, because
                    // onSaveInstanceState saves this flag.
                    playWhenReady = it.isPlaying
                }

                requireBinding().playerView.moreButton.setOnClickListener(
                    MoreButtonListener(context, url, this, type, 0)
                )
            }
        }
    }

    /**
     * This undoes setupEdgeToEdge's hide(7) on the same bars. The window still does not fit system
     * windows, so the layout stays edge to edge.
     */
    fun showSystemBars() {
        val activity = requireActivity()
        ViewUtils.setDecorFitsSystemWindows(activity.window, false)
        val softInputController = SoftInputController(requireNotNull(activity.window.decorView))
        when {
            Build.VERSION.SDK_INT >= 35 -> InsetsControllerApi35(activity.window, softInputController)
            Build.VERSION.SDK_INT >= 30 -> InsetsControllerApi30(activity.window, softInputController)
            Build.VERSION.SDK_INT >= 26 -> InsetsControllerApi26(activity.window, softInputController)
            Build.VERSION.SDK_INT >= 23 -> InsetsControllerApi23(activity.window, softInputController)
            else -> InsetsControllerLegacy(activity.window, softInputController)
        }.show(7)
    }
}
