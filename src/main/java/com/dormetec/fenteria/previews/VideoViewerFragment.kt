/*
 * Shows a video from the URL in the fragment arguments full screen in an ExoPlayer view, and lets
 * the user download it through the view model. The lifecycle callbacks create a player through
 * loadVideo in onStart on API 24 and up, or in onResume below that, and release it in onStop or
 * onPause. Volume, position and play state are carried from one player to the next in
 * initialState. onViewCreated seeds that state from the saved instance state or from the mute
 * preference, so it runs before the first load. loadVideo sorts an unknown URL into MP4 or WEBM by
 * host and path, then builds the player, while the system bars follow the visibility of the player
 * controls.
 */
package com.dormetec.fenteria.previews

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui2.BaseBindingFragment2
import app.ui.binding.ConstraintVideoBinding
import com.dormetec.fenteria.view.CustomPlayerView
import com.dormetec.fenteria.view.LoadingView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import download.MediaDownloadTask
import network.StandIn
import okhttp3.HttpUrl.Companion.toHttpUrl
import download.DownloadResult
import app.util.UiHelpers
import app.infographic.ContainerListener
import app.settings.AppPreferences
import app.ui.ToolbarHost
import app.ui.listeners2.VideoPlayerListener
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dormetec.fenteria.R

class VideoViewerFragment : BaseBindingFragment2<ConstraintVideoBinding>() {
    /**
     * Scoped to the fragment, so the download job and state it holds outlive view recreation.
     */
    val viewModel: VideoViewerViewModel by viewModels()

    private var orientationListener: VideoOrientationListener? = null
    /**
     * Mirrors the last restored isPlaying flag; onSaveInstanceState stores this instead of the
     * live player flag.
     */
    internal var playWhenReady = true
    /**
     * State handed to the next loadVideo call: set in onViewCreated, then overwritten by onStop
     * before each release on API 24 and up.
     */
    private var initialState: VideoState? = null
    /**
     * The last path segment of the URL, set in onViewCreated and shown as the player title.
     */
    lateinit var fileName: String

    /** The storage permission asked below API 33 before a download; the download runs whatever the answer. */
    val requestLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        downloadVideo()
    }

    /**
     * One listener instance, so onDestroyView can remove the same object that loadVideo added.
     */
    private val playerListener = VideoPlayerListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableDefaultInsets()
        // The listener is only enabled when the device can report orientation, but onDestroy
        // disables it either way.
        orientationListener = VideoOrientationListener(this, context).apply {
            if (canDetectOrientation()) enable()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_video_viewer, container, false)
        // Id of the first child view that could not be found
        var missingId = R.id.loading_view
        val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.loading_view)
        if (loadingView != null) {
            missingId = R.id.video_player_view
            val playerView = ViewBindings.findChildViewById<CustomPlayerView>(view, R.id.video_player_view)
            if (playerView != null) {
                // The root of the layout is assumed to be a ConstraintLayout; another root type
                // fails this cast.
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
        // Clears any orientation requested on the activity while the video was shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Player state kept when the view is torn down, for onSaveInstanceState to use once the
     * binding is gone.
     */
    private var lastPlaybackState: VideoState? = null

    override fun onDestroyView() {
        // Counts as playing only when the player is ready, set to play and not suppressed; a
        // player that is buffering gives false.
        lastPlaybackState = requireBinding().playerView.player?.let {
            VideoState(it.volume, it.currentPosition, it.playbackState == Player.STATE_READY && it.playWhenReady && it.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE)
        }
        showSystemBars()
        requireBinding().playerView.player?.removeListener(playerListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 the player is released on pause, and onResume always builds a new one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            requireBinding().playerView.player?.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // On API 24 and up onStart has already built a player, so this only loads when none is
        // attached; below 24 it reloads after each onPause.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || requireBinding().playerView.player == null) {
            val url = requireArguments().getString("ARG_URL")
            if (url != null) {
                loadVideo(requireContext(), url, VideoType.UNKNOWN, initialState)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads the live player while the view exists, otherwise falls back to what onDestroyView
        // captured.
        val readableState = if (hasBinding()) {
            requireBinding().playerView.player?.let {
                VideoState(it.volume, it.currentPosition, it.playbackState == Player.STATE_READY && it.playWhenReady && it.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE)
            }
        } else {
            lastPlaybackState
        }
        if (readableState != null) {
            // Only volume and position come from the player; the play flag is the fragment field.
            outState.putParcelable("SIS_VIDEO_STATE", VideoState(readableState.volume, readableState.currentTime, playWhenReady))
        }
    }

    override fun onStart() {
        super.onStart()
        // On API 24 and up the player lives from onStart to onStop, so it keeps playing while the
        // fragment is visible but not resumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val url = requireArguments().getString("ARG_URL")
            if (url != null) {
                loadVideo(requireContext(), url, VideoType.UNKNOWN, initialState)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireBinding().playerView.player?.let {
                // Captured before release so the next onStart resumes at the same position and
                // volume.
                initialState = VideoState(it.volume, it.currentPosition, it.playWhenReady)
                it.release()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = requireArguments().getString("ARG_URL")
        val toolbarHost = requireActivity() as ToolbarHost
        setupEdgeToEdge()
        // The toolbar is hidden while the player shows (the activity has none).
        toolbarHost.setNavigationState(true, false)
        requireBinding().playerView.apply {
            controllerShowTimeoutMs = 2500
            // The system bars show and hide with the player's controls.
            setControllerVisibilityListener(com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener { visibility ->
                if (visibility == View.VISIBLE) showSystemBars() else setupEdgeToEdge()
            })
        }

        // A saved state wins over the preference; without one a fresh view starts at 0 ms and
        // plays.
        initialState = if (savedInstanceState != null && savedInstanceState.containsKey("SIS_VIDEO_STATE")) {
            savedInstanceState.getParcelable("SIS_VIDEO_STATE")
        } else {
            val prefs = AppPreferences.preferences
            // Muted preference true gives volume 0f, otherwise 1f.
            VideoState(if (prefs.getBoolean("video_player_is_muted", false)) 0f else 1f, 0, true)
        }

        // Without a URL an error fragment is added to the parent manager, and the remaining setup
        // still runs with the title falling back to the video string.
        if (url == null) {
            val args = UiHelpers.bundleOfInt(R.string.failed_to_save_builds, "message")
            UiHelpers.addFragmentToTransaction(parentFragmentManager, 0, UiHelpers.newArgsFragment(args), "ASDF", 1).commitAllowingStateLoss()
        }

        requireBinding().playerView.getFullscreenButton().visibility = View.GONE

        this.fileName = (url ?: getString(R.string.video))
            .let { it.substring(it.lastIndexOf('/') + 1) }
        requireBinding().playerView.getTitle().text = this.fileName

        // The view model state, which downloadVideo sets to success or error, is observed only
        // while the view lives.
        viewModel.state.observe(viewLifecycleOwner, ContainerListener(this, 5))
    }

    fun downloadVideo() {
        if (!hasBinding()) return
        // With no pending download info an error fragment is shown and nothing is launched.
        val info = viewModel.pendingDownloadInfo ?: run {
            val args = UiHelpers.bundleOfInt(R.string.video_no_download, "message")
            UiHelpers.addFragmentToTransaction(parentFragmentManager, 0, UiHelpers.newArgsFragment(args), "err", 1).commitAllowingStateLoss()
            return
        }
        // The application context is used so the job, running in the view model scope, holds no
        // reference to the activity.
        val context = requireContext().applicationContext
        // Any earlier download is cancelled, so at most one job is stored at a time.
        viewModel.downloadJob?.cancel()
        viewModel.downloadJob = viewModel.viewModelScope.launch {
            val log = viewModel.state
            try {
                // The download runs on the IO dispatcher; its result is cast to DownloadResult
                // before being passed to setSuccess.
                val fileName = withContext(Dispatchers.IO) {
                    MediaDownloadTask(context, info.mimeType, info.url, null, info.fileName).invoke() as DownloadResult
                }

                log.setSuccess(fileName)
            } catch (e: CancellationException) {
                // Rethrown so cancellation by the next download or by clearing the view model
                // still ends the coroutine.
                throw e
            } catch (e: Exception) {
                // Every other failure is reported through the observed state instead of crashing.
                log.setError(e)
            }
        }
    }

    fun setupEdgeToEdge() {
        val activity = requireActivity()
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // The compat controller picks the implementation for the SDK level.
        val insetsController = WindowInsetsControllerCompat(activity.window, requireNotNull(activity.window.decorView))
        // Hidden bars can be brought back briefly by a swipe without showing the controls.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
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
                            loadVideo(context, newUrl, VideoType.MP4, initialState)
                        }
                        else -> {
                            requireBinding().loadingView.showMessage(R.string.video_unsupported)
                            showSystemBars()
                        }
                    }
                } else {
                    // Default behavior for non-imgur URLs that aren't caught already
                    when {
                        // The check needs no dot, so a path such as "/video/mp4" also counts as
                        // MP4.
                        parsedUrl.path?.endsWith("mp4", ignoreCase = true) == true -> {
                            loadVideo(context, url, VideoType.MP4, initialState)
                        }
                        parsedUrl.path?.endsWith("webm", ignoreCase = true) == true -> {
                            loadVideo(context, url, VideoType.WEBM, initialState)
                        }
                        else -> {
                            requireBinding().loadingView.showMessage(R.string.video_unsupported)
                            showSystemBars()
                        }
                    }
                }
            }
            // Both types take the same route; ExoPlayer detects the container from the stream.
            VideoType.MP4, VideoType.WEBM -> {
                val dataSourceFactory = DefaultHttpDataSource.Factory()
                dataSourceFactory.setUserAgent("fenteria")
                // A new player is built on every call, and the previous one attached to the view
                // is not released here.
                val player = ExoPlayer.Builder(context).build()

                // One progressive source for the URL (on the stand-in with its setting, as the
                // OkHttp clients send it) replaces the player's playlist.
                val source = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(StandIn.url(url.toHttpUrl()).toString()))
                player.setMediaSource(source)

                player.setPlayWhenReady(true)
                player.prepare()
                // Added after prepare; it is removed again in onDestroyView.
                player.addListener(playerListener)
                requireBinding().playerView.player = player

                // A null state leaves the player at the start, unmuted and playing.
                initialState?.let {
                    val currentTime = it.currentTime
                    // Position 0 or less skips the seek, so a fresh start does not restart the
                    // prepared source.
                    if (currentTime > 0L) {
                        player.seekTo(player.currentMediaItemIndex, currentTime)
                    }
                    // Only volume 0f shows the muted icon; any other value is set to 1f here and
                    // then reset to the stored volume below.
                    if (it.volume == 0f) {
                        val playerView = requireBinding().playerView
                        val currentPlayer = playerView.player
                        if (currentPlayer != null) {
                            currentPlayer.volume = 0f
                            playerView.getMuteButton().setImageResource(R.drawable.rewardNoSound)
                        }
                    } else {
                        val playerView = requireBinding().playerView
                        val currentPlayer = playerView.player
                        if (currentPlayer != null) {
                            currentPlayer.volume = 1f
                            playerView.getMuteButton().setImageResource(R.drawable.rewardSound)
                        }
                    }
                    player.volume = it.volume
                    if (!it.isPlaying) {
                        player.setPlayWhenReady(false)
                        player.setPlayWhenReady(false)
                    }
                    // Kept for onSaveInstanceState, which stores this flag.
                    playWhenReady = it.isPlaying
                }

                // The more button gets the original URL and type, so the imgur case passes the
                // rewritten .mp4 URL.
                requireBinding().playerView.getMoreButton().setOnClickListener(
                    MoreButtonListener(context, url, this, type)
                )
            }
        }
    }

    fun showSystemBars() {
        val activity = requireActivity()
        // The decor stays edge to edge while the bars are shown, so the layout does not move when
        // the controls toggle.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowInsetsControllerCompat(activity.window, requireNotNull(activity.window.decorView)).show(7)
    }
}
