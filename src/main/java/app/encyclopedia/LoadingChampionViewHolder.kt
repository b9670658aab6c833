/*
 * Keeps the LoadingView of a loading champion row, and the layout must contain R.id.loading_view.
 */
package app.encyclopedia

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.LoadingView

    class LoadingChampionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val loadingView: LoadingView = view.findViewById(R.id.loading_view)
    }
