/*
 * Holds the views of one passive row: a ConstraintLayout root plus a FrameLayout button, three
 * TextViews, an ImageView and a divider View, all given to the constructor. inflate hands the work
 * to PassiveItemInflater's shared INSTANCE and casts what it returns. Building and checking the
 * views happens there, and this class only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.encyclopedia.championinfo.PassiveItemInflater;

import view.ViewProvider;

/** View binding of layout passive_item: the passive row (icon, name, cooldown, description). */
public final class PassiveItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final FrameLayout button;
    public final TextView goldTextView;
    public final TextView goldTitle;
    public final View imageDivider;
    public final ImageView imageView;
    public final TextView labelTitle;

    public PassiveItemBinding(ConstraintLayout root, FrameLayout button, TextView goldTextView, TextView goldTitle, View imageDivider, ImageView imageView, TextView labelTitle) {
        this.root = root;
        this.button = button;
        this.goldTextView = goldTextView;
        this.goldTitle = goldTitle;
        this.imageDivider = imageDivider;
        this.imageView = imageView;
        this.labelTitle = labelTitle;
    }

    @Override public View getView() {
        return root;
    }

    /** Inflates through PassiveItemInflater, which checks each view. */
    public static PassiveItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if invoke returns anything other than a
        // PassiveItemBinding; the three arguments pass through unchanged.
        return (PassiveItemBinding) PassiveItemInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
