/*
 * Turns an Executor held by the container into the result of CoroutineBuilders.toDispatcher, with
 * kind choosing which qualified Executor. The four shared companion instances cover kinds 0 to 3.
 * create builds a key from a qualifier annotation class and Executor, looks it up with
 * container.get, casts the result and converts it.
 */
package app.di.executor

import app.components.ChartData2
import app.components.ChunkHeader
import app.container.HttpRequestBuilder
import app.coroutines.CoroutineBuilders
import app.qualifiers.BackgroundExecutor
import app.qualifiers.BlockingExecutor
import app.qualifiers.LightweightExecutor
import app.qualifiers.UiExecutor
import java.util.concurrent.Executor

class ExecutorProvider(val kind: Int) : ChunkHeader {
    companion object {
        @JvmField
        val BLOCKING: ExecutorProvider = ExecutorProvider(0)
        @JvmField
        val LIGHTWEIGHT: ExecutorProvider = ExecutorProvider(1)
        @JvmField
        val BACKGROUND: ExecutorProvider = ExecutorProvider(2)
        @JvmField
        val UI: ExecutorProvider = ExecutorProvider(3)
    }

    override fun create(container: HttpRequestBuilder): Any {
        // Any kind other than 0, 1 or 2, negative values included, falls to the else branch and
        // resolves the UI executor.
        return when (kind) {
            0 -> {
                val key = ChartData2(BlockingExecutor::class.java, Executor::class.java)
                // The cast throws if the container returns null or a non-Executor for this key.
                CoroutineBuilders.toDispatcher(container.get(key) as Executor)
            }
            1 -> {
                val key = ChartData2(LightweightExecutor::class.java, Executor::class.java)
                CoroutineBuilders.toDispatcher(container.get(key) as Executor)
            }
            2 -> {
                val key = ChartData2(BackgroundExecutor::class.java, Executor::class.java)
                CoroutineBuilders.toDispatcher(container.get(key) as Executor)
            }
            else -> {
                val key = ChartData2(UiExecutor::class.java, Executor::class.java)
                CoroutineBuilders.toDispatcher(container.get(key) as Executor)
            }
        }
    }
}
