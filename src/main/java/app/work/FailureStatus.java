/*
 * A status object that wraps a failure's Throwable. toString renders it as FAILURE followed by the
 * message in parentheses.
 */
package app.work;

import app.base.DrawableHelper;

public final class FailureStatus extends DrawableHelper {
    public final Throwable throwable;

    public FailureStatus(Throwable throwable) {
        super();
        this.throwable = throwable;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.throwable.getMessage() + ")";
    }
}
