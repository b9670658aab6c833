package app.champion.splash

import android.widget.Filter

/**
 * The queue dropdown's filter: it filters nothing (the dialog sets its text with filtering off), so
 * every option stays listed.
 */
internal class OptionFilter : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
}
