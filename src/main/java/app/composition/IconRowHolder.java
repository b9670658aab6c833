/*
 * A recycler row holder for an icon and a label. Both view fields start null and are set after
 * construction.
 */
package app.composition;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class IconRowHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView icon;
    public TextView label;

    public IconRowHolder(View itemView) {
        super(itemView);
    }
}
