/*
 * Reacts to SharedPreferences changes for the matches screen, but only while the fragment's b1()
 * returns true. A change to esports_show_spoilers reloads the spoiler preference. A change to
 * esports2_filter or esports2_selected_leagues reapplies the league filter, and any other key is
 * ignored.
 */
package com.dormetec.fenteria.esports.matches;

public final class MatchesPrefsChangeListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;

   public MatchesPrefsChangeListener(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSharedPreferenceChanged(android.content.SharedPreferences sharedPreferences, java.lang.String key) {
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion companion = com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion;
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment esportsMatchesFragment = this.fragment;
      if (esportsMatchesFragment.b1()) {
         // A null key, which Android can deliver after the preferences are cleared, is ignored, so
         // a clear triggers neither the spoiler reload nor the filter.
         if (key == null) {
            return;
         }
         // Dispatch on the hash of the changed preference key.
         switch (key.hashCode()) {
            case -2039311080: {
               // The equals check confirms the key after its hash matched, because a different
               // string with the same hash would otherwise trigger this action.
               if (!key.equals("esports_show_spoilers")) {
                  return;
               }

               esportsMatchesFragment.loadSpoilerPreference();
               break;
            }
            case -757313463: {
               if (!key.equals("esports2_filter")) {
                  return;
               }

               esportsMatchesFragment.applyLeagueFilter();
               break;
            }
            case -437701103: {
               if (!key.equals("esports2_selected_leagues")) {
                  return;
               }

               // Both filter keys lead to the same applyLeagueFilter call, so changing either one
               // refilters the same way.
               esportsMatchesFragment.applyLeagueFilter();
               break;
            }
         }
      }
   }
}
