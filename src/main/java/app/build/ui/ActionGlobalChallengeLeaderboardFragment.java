/*
 * Carries the arguments for one navigation action to the challenge leaderboard: a region and a
 * challenge id. When the navigation library asks for them, it packs them into a Bundle under the
 * keys "region" and "challenge_id". Equality and hashing use both values, so two directions to the
 * same region and challenge compare equal.
 */
package app.build.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.riot.Region;

import java.io.Serializable;

public final class ActionGlobalChallengeLeaderboardFragment implements NavDirections {

    public final Region region;
    public final long challengeId;

    public ActionGlobalChallengeLeaderboardFragment(Region region, long challengeId) {
        this.region = region;
        this.challengeId = challengeId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The storage form for the region is chosen from Region's type at run time, trying
        // Parcelable first and then Serializable. A type that is neither fails here on every call,
        // not at construction.
        if (Parcelable.class.isAssignableFrom(Region.class)) {
            result.putParcelable("region", this.region);
        } else if (Serializable.class.isAssignableFrom(Region.class)) {
            result.putSerializable("region", (Serializable)this.region);
        } else {
            throw new UnsupportedOperationException(
                    Region.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        result.putLong("challenge_id", this.challengeId);
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_challenge_leaderboard;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) return true;
        if (!(any instanceof ActionGlobalChallengeLeaderboardFragment)) return false;
        ActionGlobalChallengeLeaderboardFragment other = (ActionGlobalChallengeLeaderboardFragment) any;
        // Regions are compared by reference, so two distinct Region objects that hold the same
        // data make the directions unequal.
        if (this.region != other.region) return false;
        return this.challengeId == other.challengeId;
    }

    @Override
    public final int hashCode() {
        // A null region adds 0. A challengeId of 4294967296 folds to (int)(4294967296 ^ 1) = 1, so
        // the hash is 31 × the region's hash + 1.
        int result = ((this.region == null ? 0 : this.region.hashCode()) * 31);
        long id = this.challengeId;
        return result + (int) (id ^ (id >>> 32));
    }

    @Override
    public final String toString() {
        return "ActionGlobalChallengeLeaderboardFragment(region=" + this.region + ", challengeId=" + this.challengeId + ")";
    }
}
