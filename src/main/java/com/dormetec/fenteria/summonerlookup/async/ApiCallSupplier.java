/*
 * Wraps one of three CustomApi calls as a deferred ZeroArgFunction. The kind chosen at
 * construction picks which call get() makes, and the stored region and summonerName are passed to
 * it unchanged.
 */
package com.dormetec.fenteria.summonerlookup.async;

import app.functions.ZeroArgFunction;

import com.dormetec.fenteria.riot.Region;

public final class ApiCallSupplier implements ZeroArgFunction {
   public final int kind;
  public final  Region region;
   public final  String summonerName;

   public ApiCallSupplier(int akind, Region aregion, String aname) {
       this.kind = akind;
       this.summonerName = aname;
       this.region = aregion;
   }

   @Override
   public final Object get() {
       // Only kinds 0 and 1 pick a specific call; every other value, including negatives, falls
       // through to fetchInGameInfo.
       switch(kind) {
           case 0:
               return CustomApi.getAccountByPuuid(region, summonerName);
           case 1:
               return CustomApi.fetchPlayerChallengeData(region, summonerName);
           default:
               String summonerName = this.summonerName;
               return CustomApi.fetchInGameInfo(region, summonerName);
       }
   }

   // Shortcut for the player challenge data call (kind 1).
   public ApiCallSupplier(Region aregion, String aname) {
       this.kind = 1;
       this.region = aregion;
       this.summonerName = aname;
   }
}
