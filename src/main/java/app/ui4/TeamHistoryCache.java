/*
 * A mutable holder for a team-history list, null until set, plus a dirty flag.
 */
package app.ui4;

import java.util.ArrayList;

public final class TeamHistoryCache {
    public ArrayList teamHistories = null;
    public boolean dirty;

    public TeamHistoryCache() {
    }
}
