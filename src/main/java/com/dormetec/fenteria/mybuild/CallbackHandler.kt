package com.dormetec.fenteria.mybuild

import android.support.v4.media.session.b_2
import com.dormetec.fenteria.build.DbBcEntry
import app.functions.OneArgFunction
import services.AppServices

class CallbackHandler(val target: Any,
                      val kind:Int
): OneArgFunction {
    override fun apply2(x: Any?): Any? {
        when(kind) {
            0->{
                val adapter = (target as AddBuildSegmentDialogFragment.BuildSegmentAdapter)
                adapter.setBuildSegment(x as BuildSegment)
            }
            1->{
                val itemInfoAdapter = x as ItemPickerDialogFragment.ItemInfoAdapter
                val tags = itemInfoAdapter.getTags()
                (target as ItemPickerDialogFragment).getBinding().tagFilter.setAvailableTags(
                    tags - "Mythic")
            }
            else->{
                val dbEntry= x as DbBcEntry?
                val f = target as AllMyBuildsFragment
                val navEntry = b_2.g(f).u()
                var curEntry= navEntry?.c()?.c() as DbBcEntry?

                if (dbEntry != null) {
                    AppServices.getLibrary().customUserDataDbHelper.saveEntry(dbEntry,AllBuildsResultHandler(f,0))
                }
            }
        }
        return Unit
    }
}
