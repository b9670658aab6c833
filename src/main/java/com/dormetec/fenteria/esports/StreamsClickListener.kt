/*
 * Opens the streams screen with the fragment's stream details passed as a parcelable array,
 * replacing the content container with a fade and a back-stack entry. Nothing happens if the
 * fragment is detached.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class StreamsClickListener(
    private val adapter: ScheduleItemsAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!adapter.fragment.isAdded) {
            return
        }

        // A null streamDetails makes the tap do nothing, while an empty list still opens the
        // screen with an empty array.
        adapter.fragment.streamDetails?.let { streamDetails ->
            val streamsFragment = EsportsStreamsFragment()
            streamsFragment.arguments = Bundle().apply {
                putParcelableArray("arg_stream_details",
                    streamDetails.toTypedArray())
            }
            adapter.fragment.parentFragmentManager.commit {
                setCustomAnimations(
                    R.animator.fade_in,
                    R.animator.fade_out,
                    R.animator.fade_in,
                    R.animator.fade_out
                )
                replace(R.id.content, streamsFragment)
                addToBackStack(null)
            }
        }
    }

}
