/*
 * Forwards a single call to EsportsPlayerViewModel.publishPlayerData. It passes the view model and
 * the three result holders captured at construction, along with the call's argument as the loader.
 */
package com.dormetec.fenteria.esports.player

import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import kotlin.jvm.internal.Ref

class EsportsPlayerLoadFunction(
    val viewModel: EsportsPlayerViewModel,
    loader: WebsiteAdapterLoader,
    val statsRef: Ref.ObjectRef<EsportsPlayerStatsData?>,
    val infoRef: Ref.ObjectRef<EsportsPlayerInfoData?>,
    val errorRef: Ref.ObjectRef<WebsiteAdapterException?>
) : N7.b_2 {

    override fun a(argument: Any?): Any? {
        // The argument must be a WebsiteAdapterLoader, or this cast throws ClassCastException.
        val loader = argument as WebsiteAdapterLoader
        EsportsPlayerViewModel.publishPlayerData(
            viewModel,
            loader,
            statsRef,
            infoRef,
            errorRef
        )
        return A7.f_2.a
    }
}
