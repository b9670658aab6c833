package com.dormetec.fenteria.esports.match;

import P0.S_2;
import P0.U_2;
import P0.f_2;
import P0.q_2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;

import databinding.TabbedMatchBinding;

/**
 * For code 0 the receiver is an EsportsGameAdapter and the argument a MatchHistoryLinkItem. For
 * any other code the receiver is an EsportsTabbedMatchFragment and the argument its
 * TabbedMatchBinding, and a click toggles the game info panel.
 */
public final class EsportsGameClickListener implements View.OnClickListener {
    public final int action;
    public final Object receiver;
    public final Object argument;

    public EsportsGameClickListener(Object obj, int i, Object obj2) {
        this.action = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EsportsGameFragment.Item.MatchHistoryLinkItem matchHistoryLinkItem = (EsportsGameFragment.Item.MatchHistoryLinkItem) this.argument;
                EsportsGameFragment.EsportsGameAdapter.notifyMatchRefClick((EsportsGameFragment.EsportsGameAdapter) this.receiver, matchHistoryLinkItem);
                return;
            default:
                TabbedMatchBinding tabbedMatchBinding = (TabbedMatchBinding) this.argument;
                EsportsTabbedMatchFragment.Companion companion = EsportsTabbedMatchFragment.Companion;
                EsportsTabbedMatchFragment esportsTabbedMatchFragment = (EsportsTabbedMatchFragment) this.receiver;
                U_2 transitionSet = new U_2();
                transitionSet.Q(new q_2(3));
                transitionSet.Q(new f_2());
                transitionSet.U(0);
                transitionSet.S(250L);
                S_2.a(((TabbedMatchBinding) esportsTabbedMatchFragment.requireBinding()).root, transitionSet);
                View gameInfoRoot = (ConstraintLayout) tabbedMatchBinding.gameInfo.root;
                // 0 is View.VISIBLE and 8 is View.GONE. The toggle label names the next action, so
                // hiding sets the show text and showing sets the hide text.
                if (((ConstraintLayout) tabbedMatchBinding.gameInfo.root).getVisibility() == 0) {
                    gameInfoRoot.setVisibility(8);
                    tabbedMatchBinding.gameInfoToggle.setText(R.string.esports_match_game_info_show);
                    return;
                } else {
                    gameInfoRoot.setVisibility(0);
                    tabbedMatchBinding.gameInfoToggle.setText(R.string.esports_match_game_info_hide);
                    return;
                }
        }
    }
}
