/*
 * Builds the platform GetTopicsRequest for the topics manager. Research mode 1 builds the request
 * through the compat builder with the ads SDK name and copies over only the record-observation
 * flag. Every other mode uses the superclass conversion.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import app.compat.PlatformApiCompat

class TopicsManagerAdapter(
    topicsManager: TopicsManager,
    val researchMode: Int
) : TopicsManagerImplCommon(topicsManager) {

    override fun S(request2: TopicsRequest): GetTopicsRequest {
        return when (researchMode) {
            1 -> {
                val builder2 = PlatformApiCompat.createTopicsRequestBuilder()
                val builder1 = PlatformApiCompat.withAdsSdkName(builder2)
                val builder = builder1.setShouldRecordObservation(request2.shouldRecordObservation)
                val request = builder.build()
                return request
            }

            else -> super.S(request2)
        }
    }
}
