/*
 * A status value whose toString names the state: id 0 prints IN_PROGRESS, and any other id,
 * including the 1 used for success, prints SUCCESS.
 */
package app.work;

import app.base.DrawableHelper;

public final class ProgressStatus extends DrawableHelper {
    public final int stateId;

    public ProgressStatus(int stateId) {
        super();
        this.stateId = stateId;
    }

    @Override
    public final String toString() {
        switch (this.stateId) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
