package com.dormetec.fenteria.champion_builds.fragments

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ChampionInfoAdapter.updateItems(list: List<Any>) {
    // Does nothing while coroutineScope is null.
    coroutineScope?.launch {
        // Preload the item layouts off the main thread before showing the new items
        withContext(Dispatchers.Default) {
            recyclePool?.preload { ActionFunction(22).apply2(it) as RecyclerView.ViewHolder }
        }

        // Skips the update if the scope was cancelled during preload, such as by onDestroyView.
        ensureActive()

        withContext(Dispatchers.Main) {
            update(list)
        }
    }
}
