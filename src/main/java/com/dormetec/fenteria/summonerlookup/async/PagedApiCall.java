/*
 * Defers a challenge leaderboard request until get2() runs, carrying the region, summoner id, page
 * size and hidden flag fixed at construction. Kind 0 calls fetchChallengeLeaderboardWithSummoner,
 * and every other kind calls fetchChallengeLeaderboard, both on CustomApi.INSTANCE with the same
 * four arguments.
 */
package com.dormetec.fenteria.summonerlookup.async;

import app.functions.ZeroArgFunction;

import com.dormetec.fenteria.riot.Region;

public final class PagedApiCall implements ZeroArgFunction {
  public final  int kind;
   public final  Region region;
   public final  long summonerId;
    public final int pageSize;
   public final  boolean includeHidden;

   /**
    * The argument order differs from the field order: kind comes last.
    */
   public PagedApiCall(Region aregion, long asummonerId, int apageSize, boolean aincludeHidden, int akind) {
       this.kind = akind;
       this.region = aregion;
       this.summonerId = asummonerId;
       this.pageSize = apageSize;
       this.includeHidden = aincludeHidden;
   }

    @Override
    public final Object get2() {
        switch(kind) {
            case 0:
                return CustomApi.INSTANCE.fetchChallengeLeaderboardWithSummoner(region, summonerId, pageSize, includeHidden);
            default:
                return CustomApi.INSTANCE.fetchChallengeLeaderboard(region, summonerId, pageSize, includeHidden);
        }
    }
}
