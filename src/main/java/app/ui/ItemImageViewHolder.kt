/*
 * Holds a list row view and keeps its image view, found once by R.id.image when the holder is
 * built.
 */
package app.ui

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.dormetec.fenteria.R

class ItemImageViewHolder : ViewHolder {
    @JvmField val image:ImageView

    constructor(
        view: View
    ) : super(view) {
        image = view.findViewById(R.id.image)
    }
}
