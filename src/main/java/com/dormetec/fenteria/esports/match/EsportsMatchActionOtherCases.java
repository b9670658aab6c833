package com.dormetec.fenteria.esports.match;

import kotlin.Unit;
import app.ui2.BaseBindingFragment2;

/**
 * The default case of EsportsMatchAction, which belongs to another version of the game page: it
 * calls EsportsGameFragment.setUpAdapter, which the built page does not have (it sets its adapter
 * up in its own lambda once the libraries load). Nothing constructs this code; split out so that
 * EsportsMatchAction builds for the tabbed match page.
 */
final class EsportsMatchActionOtherCases {
    static Object invoke(BaseBindingFragment2 fragment) {
        switch (0) {
            default:
                Unit unit2 = Unit.INSTANCE;
                EsportsGameFragment.setUpAdapter((EsportsGameFragment) fragment);
                return unit2;
        }
    }
}
