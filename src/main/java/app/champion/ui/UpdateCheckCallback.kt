package app.champion.ui

import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * mAction decides the type of target: ChampionHomeFragment, ChampionTabbedFragment or
 * MainActivity. Any other pairing throws ClassCastException. It holds the main screen's action;
 * the champion screens' ones (ACTION_UPDATE_CHAMP_HOME: the home tab's banner,
 * ACTION_UPDATE_CHAMP_TABS: the three-day rule before the tabs are told) come back from the first
 * commit (git show 30ca8b4:PATH) with those screens.
 */
class UpdateCheckCallback(val target: Any, val mAction: Int) {
    fun onUpdateChecked(dataSourceName: String, hasUpdate: Boolean) {
        when (mAction) {
            else -> {
                // ACTION_UPDATE_MAIN and all unknown values land here. The dialog is shown only
                // when hasUpdate is true, through runOnUiIfAlive.
                if (hasUpdate) {
                    val a = target as MainActivity
                    a.runOnUiIfAlive { a.showUpdateDialogForDataSource(dataSourceName) }
                }
            }
        }
    }

    companion object {
        const val ACTION_UPDATE_CHAMP_HOME = 0
        const val ACTION_UPDATE_CHAMP_TABS = 1
        const val ACTION_UPDATE_MAIN = 2
    }

}
