package com.dormetec.fenteria.summonerlookup

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The search history list of the lookup overlay: the recent queries that the searchable's
 * suggestion provider (SuggestionProvider) returns for the text typed so far.
 */
class CustomSearchSuggestionsAdapter(
    private val context: Context,
    private val searchable: SearchableInfo,
    private val coroutineScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<CustomSearchSuggestionsAdapter.SuggestionViewHolder>() {

    interface OnSuggestionListener {
        fun onSuggestionsChanged(newSuggestions: List<String>)
        fun onSuggestionClicked(query: String)
    }

    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    private var suggestions: List<String> = emptyList()
    private var onSuggestionListener: OnSuggestionListener? = null
    private var onSuggestionsUpdatedListener: (() -> Unit)? = null
    private var queryJob: Job? = null

    fun setOnSuggestionListener(listener: OnSuggestionListener) {
        onSuggestionListener = listener
    }

    /** The import screen's name for [setOnSuggestionListener]. */
    fun setOnSuggestionClickListener(listener: OnSuggestionListener) = setOnSuggestionListener(listener)

    private var onInsertQueryListener: app.functions.OneArgFunction? = null

    /** Called with a suggestion's query when it is long-pressed: the query goes into the field to be refined. */
    fun setOnInsertQueryListener(listener: app.functions.OneArgFunction) {
        onInsertQueryListener = listener
    }

    fun setOnSuggestionsUpdatedListener(listener: () -> Unit) {
        onSuggestionsUpdatedListener = listener
    }

    /** Reloads the suggestions for [query]; only the newest query's result is shown. */
    fun setQuery(query: String) {
        queryJob?.cancel()
        queryJob = coroutineScope.launch {
            val result = withContext(Dispatchers.IO) { loadSuggestions(query) }
            suggestions = result
            notifyDataSetChanged()
            onSuggestionListener?.onSuggestionsChanged(result)
            onSuggestionsUpdatedListener?.invoke()
        }
    }

    private fun loadSuggestions(query: String): List<String> {
        val authority = searchable.suggestAuthority ?: return emptyList()
        // The same uri SearchManager builds for a searchable's suggestions: with a selection the
        // query goes in as its argument, else as the last path segment.
        val selection = searchable.suggestSelection
        val builder = Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(authority)
            .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
        if (selection == null) builder.appendPath(query)
        val cursor = context.contentResolver.query(builder.build(), null, selection, if (selection != null) arrayOf(query) else null, null)
            ?: return emptyList()
        cursor.use {
            val column = it.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)
            if (column < 0) return emptyList()
            val list = ArrayList<String>(it.count)
            while (it.moveToNext()) {
                it.getString(column)?.let { text -> list.add(text) }
            }
            return list
        }
    }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val query = suggestions[position]
        holder.text.text = query
        holder.itemView.setOnClickListener { onSuggestionListener?.onSuggestionClicked(query) }
        holder.itemView.setOnLongClickListener { onInsertQueryListener?.apply2(query); onInsertQueryListener != null }
    }
}
