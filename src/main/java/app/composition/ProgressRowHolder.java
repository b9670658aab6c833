/*
 * A recycler row holder for three text views and a progress bar. All four fields start null and
 * must be assigned by the code that fills the row.
 */
package app.composition;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressRowHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView valueView;
    public TextView subtitleView;
    public ProgressBar progressBar;

    public ProgressRowHolder(View itemView) {
        super(itemView);
    }
}
