/*
 * RecyclerView holder whose icon, title and subtitle views start null and must be assigned before
 * use.
 */
package app.champion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;

    public ImageTextViewHolder(View view) {
        super(view);
    }
}
