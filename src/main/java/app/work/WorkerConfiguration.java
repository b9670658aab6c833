/*
 * A worker configuration built entirely from defaults. It holds two thread pools from CommonUtils,
 * a default lore state, a shared clock, status holders and fixed numeric limits, and every field
 * is final once the constructor returns.
 */
package app.work;

import android.os.Build;

import app.lore.ChampionLoreState;
import app.lore.ChampionLoreStates;
import app.util2.CommonUtils;
import app.wrapper.ObjectWrapper;

import java.util.concurrent.ExecutorService;

public final class WorkerConfiguration {
    public final ExecutorService executor;
    public final ExecutorService taskExecutor;
    public final ChampionLoreState championLoreState;
    public final StatusHolder inputMergerFactory;
    public final DefaultClock runnableScheduler;
    public final StatusHolder defaultInputMerger;
    public final int minJobCount;
    public final int maxJobCount;
    public final int schedulerLimit;
    public final int contentUriLimit;
    public final boolean isEnabled;
    public final ObjectWrapper cache;
    public final StatusHolder statusHolder;

    public WorkerConfiguration(StatusHolder holder) {
        this.executor = CommonUtils.createThreadPool(false);
        this.championLoreState = ChampionLoreStates.DEFAULT;
        // The two pools differ only in the flag given to createThreadPool: false for executor and
        // true for taskExecutor.
        this.taskExecutor = CommonUtils.createThreadPool(true);
        // inputMergerFactory and statusHolder each get a new StatusHolder, while
        // defaultInputMerger reuses the shared INSTANCE.
        this.inputMergerFactory = new StatusHolder();
        this.runnableScheduler = DefaultClock.DEFAULT;
        this.defaultInputMerger = StatusHolder.INSTANCE;
        this.minJobCount = 4;
        // Integer.MAX_VALUE leaves the upper job bound effectively unlimited, above a minimum of
        // 4.
        this.maxJobCount = Integer.MAX_VALUE;
        // SDK level 23 gets a scheduler limit of 10, and every other level gets 20.
        this.schedulerLimit = Build.VERSION.SDK_INT == 23 ? 10 : 20;
        this.contentUriLimit = 8;
        this.isEnabled = true;
        this.cache = new ObjectWrapper(10);
        this.statusHolder = new StatusHolder();
    }

}
