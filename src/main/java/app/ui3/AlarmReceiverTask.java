/*
 * Runnable whose behaviour is picked by kind: 0 returns at once, and any other value reads the
 * static field a of the datatransport AlarmManagerSchedulerBroadcastReceiver into a local and
 * returns.
 */
package app.ui3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmReceiverTask implements Runnable {
    public final int kind;

    public AlarmReceiverTask(int i) {
        this.kind = i;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            default:
                int n = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
