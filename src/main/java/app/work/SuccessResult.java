/*
 * A success result whose output is WorkManager's Data.EMPTY. Equality requires the exact same
 * class and equal output data.
 */
package app.work;

import androidx.work.Data;

public final class SuccessResult extends StaticDataManager {
    public final Data outputData;

    public SuccessResult() {
        Data empty = Data.EMPTY;
        this.outputData = empty;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            // Uses getClass rather than instanceof, so a FailureResult carrying the same data
            // never equals a SuccessResult.
            if (SuccessResult.class == other.getClass()) {
                SuccessResult result = (SuccessResult) other;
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
        return "Success {mOutputData=" + this.outputData + '}';
    }

    @Override
    public final int hashCode() {
        // Mixing in the class-name hash times 31 makes a success and a failure with equal data
        // usually hash differently.
        return this.outputData.hashCode() + SuccessResult.class.getName().hashCode() * 31;
    }
}
