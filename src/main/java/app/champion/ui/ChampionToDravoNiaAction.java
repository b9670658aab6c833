/*
 * Navigation directions from the champion screen to the DravoNia screen, carrying one champion id.
 * getArguments builds a fresh bundle holding the id under "champion_id" each time it is called.
 * getActionId names the navigation action resource. Equality and hash depend only on the id, so
 * two actions for the same champion compare equal.
 */
package app.champion.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.util.UiHelpers;
import com.dormetec.fenteria.R;

public final class ChampionToDravoNiaAction implements NavDirections {
    public final int championId;

    public ChampionToDravoNiaAction(int championId) {
        this.championId = championId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("champion_id", this.championId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_championFragment_to_dravoNiaFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChampionToDravoNiaAction)) {
            return false;
        }
        return this.championId == ((ChampionToDravoNiaAction) obj).championId;
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, which matches equals comparing only the id.
        return this.championId;
    }

    @Override
    public final String toString() {
        return UiHelpers.appendIntToString(new StringBuilder("ActionChampionFragmentToDravoNiaFragment(championId="), this.championId, ")");
    }
}
