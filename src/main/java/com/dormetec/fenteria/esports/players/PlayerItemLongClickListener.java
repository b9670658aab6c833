/*
 * Long-click listener for one player item that does not consume the event.
 */
package com.dormetec.fenteria.esports.players;

import android.view.View;

import java.util.Objects;

public final class PlayerItemLongClickListener implements View.OnLongClickListener {
    public final EsportsPlayersFragment.Item.PlayerItem item;

    public PlayerItemLongClickListener(EsportsPlayersFragment.Item.PlayerItem playerItem) {
        this.item = playerItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        EsportsPlayersFragment.Companion companion = EsportsPlayersFragment.Companion;
        Objects.toString(this.item);
        // Returning false tells Android the long click was not handled, so the event is not
        // consumed here.
        return false;
    }
}
