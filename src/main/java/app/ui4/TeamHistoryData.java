/*
 * A value wrapper around a list of TeamHistoryEntry whose equality, hash and string form all
 * delegate to that list.
 */
package app.ui4;

import java.util.List;

import views.TeamHistoryEntry;

public final class TeamHistoryData {
    public final List<TeamHistoryEntry> teamHistories;

    public TeamHistoryData(List<TeamHistoryEntry> arrayList) {
        // The list is kept by reference, not copied, so later changes to it also change this
        // object's equality and hash.
        this.teamHistories = arrayList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TeamHistoryData) {
                // Compares through List.equals, so two wrappers are equal when they hold equal
                // entries in the same order.
                if (this.teamHistories.equals(((TeamHistoryData) other).teamHistories)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return "TeamHistoryData(teamHistories=" + this.teamHistories + ')';
    }

    @Override
    public final int hashCode() {
        return this.teamHistories.hashCode();
    }
}
