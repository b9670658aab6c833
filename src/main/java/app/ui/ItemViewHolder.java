/*
 * RecyclerView holder that looks up three child views once, so binding can reuse the references.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dormetec.fenteria.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final View rootDivider;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the id is missing from this layout, which leaves that
        // field null.
        this.titleText = (TextView) itemView.findViewById(R.id.item_title_text);
        this.subtitleText = (TextView) itemView.findViewById(R.id.pick_title);
        this.rootDivider = itemView.findViewById(R.id.item_cta);
    }
}
