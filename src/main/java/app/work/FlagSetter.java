/*
 * A Runnable that sets the given AtomicBoolean to true when it runs.
 */
package app.work;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final int kind;
    public final AtomicBoolean flag;

    public FlagSetter(AtomicBoolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Both branches set the flag to true, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.flag.set(true);
                break;
            default:
                this.flag.set(true);
        }
    }
}
