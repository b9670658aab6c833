package app.bans.items

import com.google.android.gms.internal.measurement.F1_2

/**
 * The library case of the BanFetchTask switchboard (a GMS measurement flag update under invented
 * names), split out of the app class so that it can compile; the app calls none of it.
 */
class BanFetchTaskLibraryCases(private val target: Any?, private val force: Boolean) : Runnable {
    override fun run() {
                val holder = this.target as F1_2
                val impl = (holder.s as q3.w_2).c
                // Only a change of value sends the update, so repeated calls with the same flag do
                // nothing.
                if (impl.D0 != this.force) {
                    impl.D0 = this.force
                    impl.P.e(23, q3.s_2(this.force, 1))
                }
    }
}
