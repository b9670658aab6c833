package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import view.ViewProvider;

/** A layout that is one text view (root and text are the same view); kind tells the layouts apart. */
public final class SingleTextBinding implements ViewProvider {
    public final View rootView;
    public final TextView textView;
    public final int kind;

    public SingleTextBinding(View rootView, TextView textView, int kind) {
        this.rootView = rootView;
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
