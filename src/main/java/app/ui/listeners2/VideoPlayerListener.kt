package app.ui.listeners2

import app.settings.AppPreferences
import app.ui.binding.ConstraintVideoBinding
import com.dormetec.fenteria.previews.VideoViewerFragment
import com.google.android.exoplayer2.Player

/**
 * Only the play-when-ready, volume and playback-state callbacks act; the others keep Player.Listener's
 * no-op defaults.
 */
class VideoPlayerListener(val fragment: VideoViewerFragment) : Player.Listener {
    /**
     * Mirrors the player's flag into the fragment.
     */
    override fun onPlayWhenReadyChanged(x: Boolean, reason: Int) {
        fragment.playWhenReady = x
    }

    // Remember whether the player was muted for the next video
    override fun onVolumeChanged(volume: Float) {
        val prefs = AppPreferences.preferences
        val muted = prefs.getBoolean("video_player_is_muted", false)

        // Writes only when the stored flag differs. A negative volume changes nothing.
        if (volume == 0f && !muted) {
            AppPreferences.preferences.edit().putBoolean("video_player_is_muted", true).apply()
        } else if (volume > 0f && muted) {
            AppPreferences.preferences.edit().putBoolean("video_player_is_muted", false).apply()
        }
    }


    // Keep the screen on except in playback states 1 and 4
    override fun onPlaybackStateChanged(playbackState: Int) {
        val binding = fragment.requireBinding() as ConstraintVideoBinding
        val stateReady = playbackState == 1
        val stateEnded = playbackState == 4
        // For example, states 1 and 4 turn keep-screen-on off, and states 2 and 3 turn it on.
        binding.playerView.setKeepScreenOn(!stateReady && !stateEnded)
    }

}
