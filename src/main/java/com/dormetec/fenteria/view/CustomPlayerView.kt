/*
 * Extends the ExoPlayer styled player view with typed lookups of controls in its layout. It keeps
 * the top bar clear of the system bars by turning insets into margins, and wires a mute button
 * that toggles the attached player's volume. The getters search the view tree on every call.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import com.dormetec.fenteria.R
import androidx.core.view.WindowInsetsCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

class CustomPlayerView : StyledPlayerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun getTitle(): TextView = findViewById(R.id.title)

    fun getFullscreenButton(): View = findViewById(R.id.exo_fullscreen_button)

    fun getMuteButton(): ImageView = findViewById(R.id.mute)

    fun getMoreButton(): View = findViewById(R.id.more)

    override fun onApplyWindowInsets(
        insets: WindowInsets?
    ): WindowInsets {
        // Null insets skip the margin update and go straight to the default handling.
        if (insets == null) {
            return super.onApplyWindowInsets(null)
        }
        val consumed = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val topBar = findViewById<View>(R.id.top_bar)
        val layoutParams = findViewById<View>(R.id.top_bar).layoutParams as ViewGroup.MarginLayoutParams
        // 7 selects the system bars
        val innerInsets = consumed.getInsets(7)
        // Assigning the params back makes the top bar lay out again with the new margins; the
        // insets then pass on unchanged to the default handling.
        layoutParams.topMargin = innerInsets.top
        layoutParams.bottomMargin = innerInsets.bottom
        topBar.layoutParams = layoutParams

        return super.onApplyWindowInsets(insets)
    }

    override fun setPlayer(player: Player?) {
        super.setPlayer(player)

        if (player == null) {
            return
        }

        val muteButton = getMuteButton()
        // A volume at or below 0.1 counts as muted, both for the starting icon and for the toggle
        // below.
        if (player.volume <= 0.1f) {
            muteButton.setImageResource(R.drawable.rewardNoSound)
        } else {
            muteButton.setImageResource(R.drawable.rewardSound)
        }

        // The listener captures this player, so each non-null call replaces it; a click sets the
        // volume to 0 or to full volume 1 and swaps the icon to match.
        muteButton.setOnClickListener {
            if (player.volume > 0.1f) {
                player.volume = 0f
                getMuteButton().setImageResource(R.drawable.rewardNoSound)
            } else {
                player.volume = 1f
                getMuteButton().setImageResource(R.drawable.rewardSound)
            }
        }
    }

}
