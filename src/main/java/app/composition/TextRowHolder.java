/*
 * A recycler row holder with a single text view field, which starts null and is assigned after
 * construction.
 */
package app.composition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextRowHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public TextRowHolder(View itemView) {
        super(itemView);
    }
}
