/*
 * When run, shows the fragment adapter's progress at the stored offset, passing true as the second
 * argument.
 */
package com.dormetec.fenteria.summonerlookup

class AdapterOffsetRunnable(private val fragment: SummonerProfileFragment, private val offset: Float) : Runnable {
    override fun run() {
        fragment.adapter.showProgress(offset, true)
    }


}
