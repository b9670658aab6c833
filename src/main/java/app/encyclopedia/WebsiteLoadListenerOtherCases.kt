package app.encyclopedia

import app.scrape.cgg.ServerCggAdapter
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.lol_composition.DrameDexViewModel
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

    /**
     * The other cases of WebsiteLoadListener, split out so that the lore page's case can compile:
     * kind 1 collects composition data, any other kind counts loads for a scope.
     */
    class WebsiteLoadListenerOtherCases(val target: Any?, val kind: Int, val extra: Any?) {

        fun onLoaded(adapter: WebsiteAdapter) {
            when (this.kind) {
                1 -> {
                    val dto = adapter as ServerCggAdapter
                    val error = dto.error
                    val viewModel = this.target as DrameDexViewModel
                    val results = this.extra as ArrayList<CggData>

                    // An error code of -1 means the load succeeded
                    if (error == -1) {

                        val info = dto.data
                        // Data for a champion that the library does not know is dropped without an
                        // error.
                        if (viewModel.championLibrary.getChampion(info.championId) != null) {

                            results.add(info)
                        }
                    } else if (dto.error != 1048578) {
                        // Reached for every error except 1048578, which is dropped without being
                        // reported.
                        val ctx = viewModel.resultFlow
                        val e = WebsiteAdapterException(dto.error)
                        ctx.e(e)
                    }
                    results.size

                    return
                }
                else -> {

                    // The shared counter goes up before the error check, so failed loads are
                    // counted too.
                    val ctx = this.target as Ref.IntRef
                    val arg1 = ctx.element + 1
                    ctx.element = arg1

                    val error = adapter.error
                    val scope = this.extra as i9.k_2
                    // Error 1048578 neither cancels the scope nor reports the count.
                    if (error != -1) {
                        if (error != 1048578) {

                            val e = WebsiteAdapterException(adapter.error)
                            // The adapter error becomes the cause of the CancellationException
                            // passed to d0.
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
