package com.dormetec.fenteria.esports.match;

/**
 * Code 0 of EsportsGameClickListener, which belongs to another version of the game page's adapter:
 * it calls EsportsGameAdapter.notifyMatchRefClick, which the built adapter does not have (it opens
 * the match-history link in its own lambda). Nothing constructs this code; split out so that
 * EsportsGameClickListener builds for the match info toggle of the tabbed match page.
 */
final class EsportsGameClickListenerOtherCases {
    static void onClick(Object receiver, Object argument) {
        switch (0) {
            case 0:
                EsportsGameFragment.Item.MatchHistoryLinkItem matchHistoryLinkItem = (EsportsGameFragment.Item.MatchHistoryLinkItem) argument;
                EsportsGameFragment.EsportsGameAdapter.notifyMatchRefClick((EsportsGameFragment.EsportsGameAdapter) receiver, matchHistoryLinkItem);
                return;
        }
    }
}
