/*
 * Static wrappers around newer platform APIs: building a topics request and stamping it with a
 * fixed ads SDK name, scoping a JobScheduler to a fixed work namespace, and constructing a
 * measurement deletion request builder.
 */
package app.compat;

import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;
import android.app.job.JobScheduler;

/**
 * 较新平台 API 的调用包装。
 */
public abstract class PlatformApiCompat {

    public static GetTopicsRequest.Builder createTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder withAdsSdkName(GetTopicsRequest.Builder builder) {
        // Returns the builder from setAdsSdkName, so it can be chained after
        // createTopicsRequestBuilder.
        return builder.setAdsSdkName("com.google.android.gms.ads");
    }

    public static JobScheduler forWorkNamespace(JobScheduler scheduler) {
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void noOp() {}

    public static void doNothing() {}
}
