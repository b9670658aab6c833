/*
 * A ViewSwitcher factory whose children are TextViews created in the ShowMoreView's context. Each
 * one is centered horizontally and uses light sans-serif type at size 18 in white.
 */
package app.ui4;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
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
        // Each call builds a new TextView.
        TextView textView = new TextView(this.showMoreView.getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // setTextSize(float) takes scaled pixels (sp), so size 18 follows the user's font-size
        // setting.
        textView.setTextSize(18.0F);
        textView.setTextColor(Color.WHITE);
        return textView;
    }
}
