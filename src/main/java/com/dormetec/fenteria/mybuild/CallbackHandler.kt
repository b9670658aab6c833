/*
 * Works as a one-argument callback whose behaviour is picked by kind. Kind 0 pushes a received
 * BuildSegment into a segment adapter. Kind 1 offers the item picker's tag filter the adapter's
 * tags minus Mythic. Other kinds read a DbBcEntry returned to the builds list, clear it from saved
 * state and save it. The target and argument are cast for each kind, so a mismatched pair throws
 * ClassCastException, and the return value is always Unit.
 */
package com.dormetec.fenteria.mybuild

import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.build.DbBcEntry
import services.AppServices

class CallbackHandler(val target: Any,
                      val kind:Int
): (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        when(kind) {
            0->{
                val adapter = (target as AddBuildSegmentDialogFragment.BuildSegmentAdapter)
                adapter.setBuildSegment(x as BuildSegment)
            }
            1->{
                val itemInfoAdapter = x as ItemPickerDialogFragment.ItemInfoAdapter
                // Mythic is taken out of these tags before they reach the filter.
                val tags = itemInfoAdapter.getTags()
                (target as ItemPickerDialogFragment).binding.tagFilter.setAvailableTags(
                    tags - "Mythic")
            }
            else->{
                // A null entry is allowed: the saved-state key is still cleared, but nothing is
                // saved.
                val dbEntry= x as DbBcEntry?
                val f = target as AllMyBuildsFragment
                // The result is taken off the entry once read, so a recreated view does not save
                // it a second time.
                f.findNavController().currentBackStackEntry?.savedStateHandle
                    ?.remove<DbBcEntry>(AddOrEditBuildFragment.RESULT_BC_ENTRY)

                if (dbEntry != null) {
                    // Saving goes through the library's database helper, and
                    // AllBuildsResultHandler with kind 0 receives the outcome.
                    f.libraryManager.dbHelper.saveEntry(dbEntry,AllBuildsResultHandler(f,0))
                }
            }
        }
        return Unit
    }
}
