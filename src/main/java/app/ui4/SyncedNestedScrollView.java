/*
 * A NestedScrollView that copies its vertical scroll offset onto a partner view supplied by its
 * owner.
 */
package app.ui4;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import com.dormetec.fenteria.R;

public final class SyncedNestedScrollView extends NestedScrollView {
    public final ScrollOwner owner;

    public SyncedNestedScrollView(ScrollOwner owner, Context context) {
        // Passes a null AttributeSet because the view is built in code, not inflated from XML.
        super(context, null);
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A view whose id is nestedScrollViewD sends t to the owner's D view, and a view with any
        // other id sends it to the C view. The x value passed on is always 0.
        if (this.getId() == R.id.nestedScrollViewD) {
            this.owner.getScrollViewD$app_release().scrollTo(0, t);
        } else {
            this.owner.getScrollViewC$app_release().scrollTo(0, t);
        }
    }
}
