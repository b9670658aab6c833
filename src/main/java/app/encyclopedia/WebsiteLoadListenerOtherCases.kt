/*
 * Counts each finished adapter load in the shared IntRef and passes the outcome to the scope held
 * in extra: an error of -1 hands the new count on, 1048578 is only counted, and any other error
 * cancels the scope.
 */
package app.encyclopedia

import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

    /**
     * The other case of WebsiteLoadListener, split out so that the lore page's and the
     * composition's cases can compile: it counts loads for a scope.
     */
    class WebsiteLoadListenerOtherCases(val target: Any?, val kind: Int, val extra: Any?) {

        fun onLoaded(adapter: WebsiteAdapter) {
            when (this.kind) {
                else -> {

                    val ctx = this.target as Ref.IntRef
                    // The count grows before the error is checked, so failed loads count too; a
                    // third load makes it 3 whatever its error.
                    val arg1 = ctx.element + 1
                    ctx.element = arg1

                    val error = adapter.error
                    val scope = this.extra as i9.k_2
                    if (error != -1) {
                        if (error != 1048578) {

                            val e = WebsiteAdapterException(adapter.error)
                            // The adapter's error is attached with initCause, since this exception
                            // is built from a message alone.
                            val cancellation: Throwable = CancellationException("")
                            cancellation.initCause(e)
                            (scope as i9.j).d0(cancellation)

                        }
                    } else {

                        (scope as i9.j).x.l(ctx.element)

                    }

                    return
                }
            }
        }
    }
