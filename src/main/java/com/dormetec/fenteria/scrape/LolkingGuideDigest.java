/*
 * Extends the generic guide digest with a guide's per-champion matchups, filled by Gson and turned
 * into Matchup objects by LolkingAdapter.
 */
package com.dormetec.fenteria.scrape;

import com.dormetec.fenteria.scrape.obj.GuideDigest;

import java.util.List;

public class LolkingGuideDigest extends GuideDigest {
    public static class ServerMatchup {
        String championName;
        LolkingAdapter.MatchupRating rating;
        String tip;
        long date;
    }

    List<ServerMatchup> matchups;
}
