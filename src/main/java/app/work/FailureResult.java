/*
 * A failure result whose output is WorkManager's Data.EMPTY. Equality requires the exact same
 * class and equal output data.
 */
package app.work;

import androidx.work.Data;

public final class FailureResult extends StaticDataManager {
    public final Data outputData;

    public FailureResult() {
        Data empty = Data.EMPTY;
        this.outputData = empty;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            // Uses getClass rather than instanceof, so a SuccessResult carrying the same data
            // never equals a FailureResult.
            if (FailureResult.class == other.getClass()) {
                FailureResult result = (FailureResult) other;
                return this.outputData.equals(result.outputData);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + '}';
    }

    @Override
    public final int hashCode() {
        // Mixing in the class-name hash times 31 makes a failure and a success with equal data
        // usually hash differently.
        return this.outputData.hashCode() + FailureResult.class.getName().hashCode() * 31;
    }
}
