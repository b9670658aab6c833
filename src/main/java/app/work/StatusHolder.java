/*
 * Builds a shared instance and two ProgressStatus constants once, when the class loads: SUCCESS
 * with id 1 and IN_PROGRESS with id 0.
 */
package app.work;

public final class StatusHolder {
    public static final StatusHolder INSTANCE;
    public static final ProgressStatus SUCCESS;
    public static final ProgressStatus IN_PROGRESS;

    static {
        StatusHolder holder = new StatusHolder();
        INSTANCE = holder;
        SUCCESS = new ProgressStatus(1);
        IN_PROGRESS = new ProgressStatus(0);
    }
}
