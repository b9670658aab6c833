package app.work2

import androidx.work.impl.Processor
import app.work.Logger
import app.work3.StartStopToken

/**
* A [Runnable] used to stop a piece of work through the [Processor], either as foreground work
* or as regular work.
*/
internal class StopWorkRunnable(
    private val mProcessor: Processor,
    private val mWorkSpecId: StartStopToken,
    private val mStopInForeground: Boolean,
    private val mReason: Int
) : Runnable {

    override fun run() {
        // A foreground stop removes the worker directly. Other stops go through stopWork with the
        // same reason.
        if (mStopInForeground) {
            val id = mWorkSpecId.id.workSpecId
            // the worker is removed under the processor's lock, then interrupted outside of it
            val wrapper = synchronized(mProcessor.mLock) {
                mProcessor.cleanUpWorkerUnsafe(id)
            }
            // Only the removal runs under mLock, so the interrupt happens after the lock is
            // released.
            Processor.interrupt(wrapper, mReason)
        } else {
            mProcessor.stopWork(mWorkSpecId, mReason)
        }
        // Logged after either branch finishes, using the same work spec id.
        val logger = Logger.get()
        logger.debug(
            TAG, "StopWorkRunnable for "
                    + mWorkSpecId.id.workSpecId
        )
    }

    companion object {

        /**
         * The [Logger] TAG.
         */
        private val TAG = Logger.tagWithPrefix("StopWorkRunnable")
    }
}
