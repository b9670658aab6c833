/*
 * A HorizontalScrollView that copies its horizontal scroll offset onto a partner view supplied by
 * its owner.
 */
package app.ui4;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.dormetec.fenteria.R;

public final class SyncedHorizontalScrollView extends HorizontalScrollView {
    public final ScrollOwner owner;

    public SyncedHorizontalScrollView(ScrollOwner owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A view whose id is horizontalScrollViewD pushes its x offset to the owner's D view, and
        // a view with any other id pushes it to the B view. The y value passed on is always 0.
        if (this.getId() == R.id.horizontalScrollViewD) {
            this.owner.getHorizontalScrollViewD$app_release().scrollTo(l, 0);
        } else {
            this.owner.getHorizontalScrollViewB$app_release().scrollTo(l, 0);
        }
    }
}
