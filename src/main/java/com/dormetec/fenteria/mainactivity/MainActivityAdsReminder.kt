/*
 * After a suspending delay, runs unusedListener only if ads are still enabled then.
 */
package com.dormetec.fenteria.mainactivity

import kotlinx.coroutines.delay
import org.threeten.bp.Duration

private suspend fun MainActivity.scheduleUnusedListener() {
    delay(Duration.c(0, 30).g())

    if (adsEnabled) {
        unusedListener.run()
    }
}
