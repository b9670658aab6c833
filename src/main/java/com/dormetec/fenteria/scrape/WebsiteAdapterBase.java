package com.dormetec.fenteria.scrape;

/**
 * The accessors of {@link WebsiteAdapter}, declared in Java so that Kotlin callers may use them
 * both as properties (adapter.error, adapter.data, adapter.url) and as methods (getError(),
 * getData(), getUrl()), as the callers in the tree do. errorCode, status and code are the names
 * other callers read the same error code under; result the name some read the data under.
 */
public abstract class WebsiteAdapterBase {

    /** -1 (NO_ERROR) means no error has been recorded for the current load attempt. */
    protected int errorValue = -1;

    /** The adapter's data in its cacheable text form (what the loader stores under the cache key). */
    public abstract String getUrl();

    public abstract Object getData();

    /** The data, under the names other callers read it by (result, result(), getResult()). */
    public Object getResult() {
        return getData();
    }

    public Object result() {
        return getData();
    }

    public int getError() {
        return errorValue;
    }

    public void setError(int errorId) {
        errorValue = errorId;
    }

    public int getErrorCode() {
        return errorValue;
    }

    public int getStatus() {
        return errorValue;
    }

    public int getCode() {
        return errorValue;
    }
}
