package app.bans.items

/**
 * The library case of the BanListCallback switchboard (kotlinx.coroutines' select/channel
 * internals under invented names), split out of the app class so that it can compile; the app
 * calls none of it.
 */
class BanListCallbackLibraryCases(
    private val owner: Any?,
    private val helper: Any?,
    private val context: Any?
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        run {
                // Any other kind skips the call when owner is the same instance as i9.b_2.l.
                o as Throwable?
                o2 as E7.g_2?
                if (this.owner !== i9.b_2.l) {
                    l9.a_2.a(
                        (this.helper as kotlinx.coroutines.channels.a_2).r,
                        this.owner,
                        ((this.context as o9.c_2) as kotlinx.coroutines.selects.b_2).c
                    )
                }
        }
    }
}
