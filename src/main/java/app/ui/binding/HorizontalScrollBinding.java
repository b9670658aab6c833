/*
 * Pairs a HorizontalScrollView with the LinearLayout it scrolls. bind() takes the scroll view's
 * first child as the content, and getView() returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import view.ViewProvider;

public final class HorizontalScrollBinding implements ViewProvider {
    public final HorizontalScrollView scrollView;
    public final LinearLayout contentLayout;

    public HorizontalScrollBinding(
        @NonNull HorizontalScrollView scrollView,
        @NonNull LinearLayout contentLayout
    ) {
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
    }

    /** Binds item_tag_picker.xml: the scroll view and its one LinearLayout child. */
    @NonNull
    public static HorizontalScrollBinding bind(@NonNull View root) {
        HorizontalScrollView scrollView = (HorizontalScrollView) root;
        // getChildAt(0) returns null when the scroll view has no child, which leaves contentLayout
        // null. A first child of any other type makes the LinearLayout cast throw.
        return new HorizontalScrollBinding(scrollView, (LinearLayout) scrollView.getChildAt(0));
    }

    @Override public final View getView() {
        return scrollView;
    }

}
