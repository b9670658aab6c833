package app.ui.listeners2

import app.settings.AppPreferences
import app.ui.binding.ConstraintVideoBinding
import com.dormetec.fenteria.previews.VideoViewerFragment
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.metadata.Metadata
import j4.t_2
import q3.F0_2
import q3.V_2
import q3.Y_2
import q3.j0_2
import q3.k0_2
import q3.l0_2
import q3.m0_2
import q3.n0_2

/**
 * Only E, g and j act. Every other callback is a no-op.
 */
class VideoPlayerListener(val fragment: VideoViewerFragment) : m0_2 {
    override fun B(l0: l0_2) {}
    override fun C(width: Int, height: Int) {}
    override fun D(e: PlaybackException) {}
    /**
     * Mirrors the player's flag into the fragment.
     */
    override fun E(x: Boolean) {
        fragment.playWhenReady = x
    }
    override fun a(repeatMode: Int) {}
    override fun b(enabled: Boolean) {}
    override fun c(e: PlaybackException) {}
    override fun d(j0: j0_2) {}
    override fun e(i: Int, z: Boolean) {}

    // Remember whether the player was muted for the next video
    override fun g(volume: Float) {
        val prefs = AppPreferences.preferences
        val muted = prefs.getBoolean("video_player_is_muted", false)

        // Writes only when the stored flag differs. A negative volume changes nothing.
        if (volume == 0f && !muted) {
            AppPreferences.preferences.edit().putBoolean("video_player_is_muted", true).apply()
        } else if (volume > 0f && muted) {
            AppPreferences.preferences.edit().putBoolean("video_player_is_muted", false).apply()
        }
    }

    override fun h(y: Y_2) {}
    override fun i(c: V3.c_2) {}

    // Keep the screen on except in playback states 1 and 4
    override fun j(playbackState: Int) {
        val binding = fragment.requireBinding() as ConstraintVideoBinding
        val stateReady = playbackState == 1
        val stateEnded = playbackState == 4
        // For example, states 1 and 4 turn keep-screen-on off, and states 2 and 3 turn it on.
        binding.playerView.setKeepScreenOn(!stateReady && !stateEnded)
    }

    override fun k(v: V_2, i: Int) {}
    override fun l(f: F0_2) {}
    override fun m(isLoading: Boolean) {}
    override fun n(metadata: Metadata) {}
    override fun o(t: t_2) {}
    override fun p(reason: Int) {}
    override fun q(volume: Int) {}
    override fun r() {}
    override fun s(enabled: Boolean) {}
    override fun t(cues: List<*>) {}
    override fun w(volume: Int, muted: Boolean) {}
    override fun y(i: Int, n: n0_2, n1: n0_2) {}
    override fun z(k: k0_2) {}
}
