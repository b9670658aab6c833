/*
 * Restarts loading of all build data for the tabbed champion fragment. It cancels any website
 * loader still running and records a fresh start time. Then it resets the five state holders for
 * CGG, probuilds, Mobafire, other builds and matchups. Finally it passes a ChampionBuildsLoadTask,
 * carrying this runnable's flags, as the callback to the library's loadAllIfNeeded.
 */
package app.champion.ui;

import builds.ChampionBuildsViewModel;
import app.ui3.StateHolder;
import services.AppServices;

import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment;
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader;

public final class TabbedFragmentRefresher implements Runnable {
    public final ChampionTabbedFragment fragment;
    public final boolean refresh;
    public final boolean animate;
    public final boolean notify;

    public TabbedFragmentRefresher(ChampionTabbedFragment championDetailTabsFragment, boolean refresh, boolean animate, boolean notify) {
        this.fragment = championDetailTabsFragment;
        this.refresh = refresh;
        this.animate = animate;
        this.notify = notify;
    }

    @Override
    public final void run() {
        ChampionTabbedFragment fragment = this.fragment;
        WebsiteAdapterLoader websiteAdapterLoader = fragment.websiteLoader;
        // The loader may not exist yet on the first run, hence the null check before cancelling.
        if (websiteAdapterLoader != null) {
            websiteAdapterLoader.cancel();
        }
        // The start time is taken after cancelling, so it marks this load rather than the one just
        // stopped.
        fragment.startTimeMillis = System.currentTimeMillis();
        ChampionBuildsViewModel buildsViewModel = fragment.getBuildsViewModel();
        StateHolder.reset(buildsViewModel.getCggBuilds());
        StateHolder.reset(buildsViewModel.getProbuilds());
        StateHolder.reset(buildsViewModel.getMobafireBuilds());
        StateHolder.reset(buildsViewModel.getOtherBuilds());
        StateHolder.reset(buildsViewModel.getMatchups());
        // The task constructor takes animate before refresh, the reverse of this class's
        // constructor, so the arguments are swapped here on purpose.
        ChampionBuildsLoadTask task = new ChampionBuildsLoadTask(fragment, this.animate, this.refresh, this.notify);
        // task.get2 is the callback handed to loadAllIfNeeded, and the callback returns Unit to
        // satisfy the Kotlin function type.
        AppServices.getLibrary().loadAllIfNeeded(false, () -> { task.get2(); return kotlin.Unit.INSTANCE; });
    }
}
