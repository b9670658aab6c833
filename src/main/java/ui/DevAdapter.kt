/*
 * Lists the developer tools from a fixed list of rows, each with a view type, a text and an
 * optional click action. Binding turns that action into the row's click listener. The health check
 * action observes the activity's view model, rewrites the shared healthResult row's text in place,
 * then notifies that row's position so it rebinds. The API stats action swaps ApiStatsFragment
 * into the child frame and adds a back stack entry.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.health.HealthCheckState
import app.ui3.ValueResult
import com.dormetec.fenteria.R
import com.dormetec.fenteria.dev.AppHealthCheckViewModel
import com.dormetec.fenteria.dev.fragments.ApiStatsFragment

/**
 * The developer screen's rows: a heading, the app health check (its result shows in the row
 * below it) and the API stats pages, opened in the screen's frame.
 */
class DevAdapter(private val fragment: Fragment, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * text is a var so a health check result can replace it after the list is built.
     */
    private class Row(val type: Int, var text: String, val onClick: (() -> Unit)? = null)

    private class TextHolder(itemView: View, id: Int) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(id)
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Kept as a field so the observer can reach and update this row; it has no click action.
     */
    private val healthResult = Row(TYPE_ITEM, context.getString(R.string.dev_health_check_not_run))

    private val rows = listOf(
        Row(TYPE_HEADING, context.getString(R.string.developer)),
        Row(TYPE_ITEM, context.getString(R.string.dev_health_check)) { runHealthCheck() },
        healthResult,
        Row(TYPE_ITEM, context.getString(R.string.api_stats)) { openApiStats() },
    )

    override fun getItemViewType(position: Int) = rows[position].type

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Headings inflate dev_heading with id text; every other type inflates dev_item with id
        // textView.
        TYPE_HEADING -> TextHolder(inflater.inflate(R.layout.dev_heading, parent, false), R.id.text)
        else -> TextHolder(inflater.inflate(R.layout.dev_item, parent, false), R.id.textView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        (holder as TextHolder).text.text = row.text
        val onClick = row.onClick
        // The listener and clickable flag are both set on every bind, because a recycled holder
        // may still carry the previous row's listener.
        holder.itemView.setOnClickListener(if (onClick == null) null else View.OnClickListener { onClick() })
        holder.itemView.isClickable = onClick != null
    }

    /** The app's Hilt view model (on the activity), whose state the row shows once it reports. */
    private fun runHealthCheck() {
        // The view model is scoped to the activity, not to this fragment.
        val viewModel = ViewModelProvider(fragment.requireActivity())[AppHealthCheckViewModel::class.java]
        // Updates are tied to the fragment's view lifecycle.
        viewModel.events.observe(fragment.viewLifecycleOwner) { result ->
            val state = (result as? ValueResult)?.value as? HealthCheckState ?: return@observe
            // Results that are not a ValueResult holding a HealthCheckState are ignored; the
            // string takes the locale code as its format argument.
            healthResult.text = fragment.getString(
                if (state.libraryReady) R.string.dev_health_check_ok else R.string.dev_health_check_library_not_ready,
                state.localeCode
            )
            // Row is not a data class, so indexOf matches by identity and finds position 2.
            notifyItemChanged(rows.indexOf(healthResult))
        }
    }

    private fun openApiStats() {
        // The child fragment manager is used, so frame_layout must sit inside this fragment's
        // view; the back stack entry lets back return to the list.
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, ApiStatsFragment())
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val TYPE_HEADING = 0
        private const val TYPE_ITEM = 1
    }
}
