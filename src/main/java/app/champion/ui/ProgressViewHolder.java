/*
 * View holder with value, label and detail text views plus a progress bar, all assigned after
 * construction.
 */
package app.champion.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public TextView value;
    public ProgressBar progressBar;
    public TextView label;
    public TextView detail;

    public ProgressViewHolder(View view) {
        super(view);
    }
}
