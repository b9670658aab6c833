package app.ui4;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dormetec.fenteria.view.ShowMoreView;

public final class ShowMoreViewFactory implements ViewSwitcher.ViewFactory {
    public final ShowMoreView showMoreView;

    public ShowMoreViewFactory(ShowMoreView showMoreView) {
        this.showMoreView = showMoreView;
    }

    @Override
    public final View makeView() {
        // Each call builds a new TextView. Gravity 1 is CENTER_HORIZONTAL, style 0 is NORMAL, and
        // color -1 is opaque white.
        TextView textView = new TextView(this.showMoreView.getContext());
        textView.setGravity(1);
        textView.setTypeface(Typeface.create("sans-serif-light", 0));
        textView.setTextSize(18.0F);
        textView.setTextColor(-1);
        return textView;
    }
}
