/*
 * Bundles app, device, OS and log-environment data with AndroidApplicationInfo. The toString and
 * hashCode overrides both include a fixed SDK version string that is not a property. Equality
 * stays the data-class default over the five constructor fields.
 */
package app.sessions

import com.google.firebase.sessions.LogEnvironment

data class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val osVersion: String,
    val logEnvironment: LogEnvironment,
    val androidAppInfo: AndroidApplicationInfo
) {
        override fun toString(): String {
            val sessionSdkVersion = "2.0.6"
            return "ApplicationInfo(appId=$appId, deviceModel=$deviceModel, sessionSdkVersion=$sessionSdkVersion, osVersion=$osVersion, logEnvironment=$logEnvironment, androidAppInfo=$androidAppInfo)"
        }

        // The fixed SDK version is hashed in the position toString lists it.
        override fun hashCode(): Int {
            val sessionSdkVersion = "2.0.6"
            // The constant adds the same amount to every hash, so instances equal by field still
            // hash equally.
            var result = appId.hashCode()
            result = result * 31 + deviceModel.hashCode()
            result = result * 31 + sessionSdkVersion.hashCode()
            result = result * 31 + osVersion.hashCode()
            result = result * 31 + logEnvironment.hashCode()
            return result * 31 + androidAppInfo.hashCode()
        }
}
