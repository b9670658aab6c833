/*
 * Builds five view holders for a RecyclerView ahead of use, inflating each row layout on a
 * background inflater and turning it into a holder with the caller's factory. Results become
 * visible in holders only once all five are ready, and done then turns true.
 */
package com.dormetec.fenteria.util

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import app.platform.HostContext
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedList
import kotlin.coroutines.suspendCoroutine

/**
 * Inflates 5 view holders for [recyclerView] ahead of time, using a background inflater.
 */
class RecyclerViewLayoutPreloader(context: HostContext, private val recyclerView: RecyclerView) {
    private val asyncInflater = AsyncLayoutInflater(context)
    var holders = LinkedList<RecyclerView.ViewHolder>()
    var done = false

    suspend fun preload(createHolder: (View) -> RecyclerView.ViewHolder) {
        val holdersToAdd = LinkedList<RecyclerView.ViewHolder>()
        for (i in 0 until 5) {
            val view = suspendCoroutine<View> {
                // The inflater's callback resumes the coroutine with the view; the RecyclerView
                // serves only as parent for layout params.
                asyncInflater.inflate(R.layout.pool_viewholder, recyclerView) { view, _, _ -> it.resume(view) }
            }
            val holder = try {
                createHolder(view)
            } catch (e: RuntimeException) {
                // creating the holder off the main thread failed, retry it on the main thread
                Log.w("e", "Failed to inflate resource in the background! Retrying on the UI thread", e)

                // A factory that throws off the main thread gets one retry on it; a second failure
                // propagates.
                withContext(Dispatchers.Main) {
                    createHolder(view)
                }
            }
            holdersToAdd.add(holder)
        }
        holders = holdersToAdd
        done = true
    }
}
