package app.composition;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.G0_2;

public final class IconRowHolder extends G0_2 {
    /**
     * Both views start null; the constructor only passes itemView on.
     */
    public AppCompatImageView icon;
    public TextView label;

    public IconRowHolder(View itemView) {
        super(itemView);
    }
}
