/*
 * Declares tracking for a Constraints value and two yes-or-no checks on a WorkSpec.
 */
package app.constraints;

import app.support.WorkSpec;
import app.work.Constraints;

public interface ConstraintTracker {
    kotlinx.coroutines.flow.b_2 track(Constraints constraints);

    boolean hasConstraint(WorkSpec spec);

    boolean isConstrained(WorkSpec spec);
}
