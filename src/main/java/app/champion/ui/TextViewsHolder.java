/*
 * View holder with primary, secondary and tertiary text views, all assigned after construction.
 */
package app.champion.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewsHolder extends RecyclerView.ViewHolder {
    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;

    public TextViewsHolder(View view) {
        super(view);
    }
}
