/*
 * View holder carrying an array of image views assigned after construction.
 */
package app.champion.ui;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewsHolder extends BaseViewHolder {
    public ImageViewsHolder(View view) {
        super(view);
    }

    public ImageView[] imageViews;
}
