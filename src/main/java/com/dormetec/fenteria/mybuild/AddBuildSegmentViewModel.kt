/*
 * Holds the segment being added in LiveData, starting as a default BuildSegment whose id is
 * 268435455 instead of -1.
 */
package com.dormetec.fenteria.mybuild

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AddBuildSegmentViewModel : ViewModel() {
    private val buildSegmentLiveData: MutableLiveData<BuildSegment> = MutableLiveData(
        BuildSegment().apply { id = 268435455 }
    )

    fun getBuildSegmentLiveData() = buildSegmentLiveData
}
