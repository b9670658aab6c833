package app.rng

import java.util.Random

/**
 * ThreadLocal provider for random.
 */
class RandomProvider : DonateCompanion() {

    /**
     * random() reads from this one holder on every call, so all callers share it.
     */
    val randomHolder = ThreadRandomHolder(0)

    /**
     * Thread-bound RNG. Never share your [Random] object with other threads!
     */
    override fun random(): Random = randomHolder.get()
}
