/*
 * Executor whose fixed mode chooses between running each task inline on the calling thread and
 * handing it to the shared disk I/O executor.
 */
package app.compat;

import java.util.concurrent.Executor;

/**
 * mode 为 0 时在调用线程直接执行，否则交给共享的后台执行器。
 */
public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        // Any nonzero mode, negative ones included, takes the background path.
        switch (mode) {
            case 0:
                command.run();
                break;
            default:
                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
        }
    }
}
