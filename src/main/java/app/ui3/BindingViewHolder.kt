package app.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import view.ViewProvider

/** A list row that keeps its view binding. */
open class BindingViewHolder<T : Any>(val binding: T) : RecyclerView.ViewHolder(rootOf(binding))

private fun rootOf(binding: Any): View = if (binding is ViewProvider) binding.view else (binding as ViewBinding).root
