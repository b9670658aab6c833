/*
 * Holds a LinearLayout root and two TextViews, first and second as passed to the constructor;
 * getView returns the linear layout, and the texts are read through their public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.ViewProvider;

public final class TwoTextBinding implements ViewProvider {
    public final LinearLayout rootView;

    public final TextView firstText;
    public final TextView secondText;

    public TwoTextBinding(
            LinearLayout rootView,
            TextView firstText,
            TextView secondText
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
