/*
 * RecyclerView holder that keeps its item view and binds nothing further.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyItemViewHolder extends RecyclerView.ViewHolder {
    public EmptyItemViewHolder(View itemView) {
        super(itemView);
    }
}
