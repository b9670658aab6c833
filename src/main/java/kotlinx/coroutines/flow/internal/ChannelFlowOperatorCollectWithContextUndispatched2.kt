/*
 * Hands the collector straight to the wrapped operator's upstream flow, collecting within the
 * calling coroutine.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelFlowOperatorCollectWithContextUndispatched2<S, T>(
    private val channelFlow: ChannelFlowOperator<S, T>
) {
    suspend fun invoke(collector: FlowCollector<S>) {
        channelFlow.flow.collect(collector)
    }
}
