package app.composition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.G0_2;

public final class TextRowHolder extends G0_2 {
    /**
     * Starts null; the constructor only passes itemView on.
     */
    public TextView textView;

    public TextRowHolder(View itemView) {
        super(itemView);
    }
}
