/*
 * A completer callback that, when handed a completer, bundles it with the stored merger, tag,
 * progress function and lifecycle owner into a TextItem task. It then submits that task to the
 * executor. attachCompleter returns right after submission, so the completer is settled later by
 * the task, not by this call.
 */
package app.work;

import androidx.concurrent.futures.b_2;
import androidx.lifecycle.G_2;

import app.concurrent.TaskExecutor;
import app.functions.ZeroArgFunction;
import app.futures.CompleterCallback;

public final class FutureResolver implements CompleterCallback {
    public final TaskExecutor executor;
    public final StatusHolder inputMerger;
    public final String tag;
    public final ZeroArgFunction progress;
    public final G_2 lifecycleOwner;

    public FutureResolver(TaskExecutor executor, StatusHolder inputMerger, String tag, ZeroArgFunction progress, G_2 lifecycleOwner) {
        super();
        this.executor = executor;
        this.inputMerger = inputMerger;
        this.tag = tag;
        this.progress = progress;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final Object attachCompleter(b_2 completer) {
        ZeroArgFunction progress = this.progress;
        G_2 lifecycleOwner = this.lifecycleOwner;
        StatusHolder inputMerger = this.inputMerger;
        String tag = this.tag;
        final TextItem runnable = new TextItem(inputMerger, tag, progress, lifecycleOwner, completer);
        this.executor.execute(runnable);
        // The returned value is a fixed static object, not anything produced by the submitted
        // task.
        return A7.f_2.a;
    }
}
