/*
 * Holds the views of a skill row under a ConstraintLayout root: a FrameLayout button, six
 * TextViews and an ImageView. Creation goes through inflate, which delegates to
 * SkillItemInflater's shared INSTANCE and casts the result. The public constructor takes views
 * already found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.encyclopedia.championinfo.SkillItemInflater;

import view.ViewProvider;

/** View binding of layout skill_item: a skill row (key, icon, name, cost, cooldown, range, description). */
public final class SkillItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final FrameLayout button;
    public final TextView goldTextView;
    public final TextView maxValue;
    public final TextView goldTitle;
    public final ImageView imageView;
    public final TextView labelTitle;
    public final TextView statValue;
    public final TextView subLabel;

    public SkillItemBinding(ConstraintLayout root, FrameLayout button, TextView goldTextView, TextView maxValue, TextView goldTitle, ImageView imageView, TextView labelTitle, TextView statValue, TextView subLabel) {
        this.root = root;
        this.button = button;
        this.goldTextView = goldTextView;
        this.maxValue = maxValue;
        this.goldTitle = goldTitle;
        this.imageView = imageView;
        this.labelTitle = labelTitle;
        this.statValue = statValue;
        this.subLabel = subLabel;
    }

    @Override public View getView() {
        return root;
    }

    /** Inflates through SkillItemInflater, which checks each view. */
    public static SkillItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // invoke's result is cast to SkillItemBinding, so this throws ClassCastException if the
        // inflater returns another type. parent and attachToParent pass through unchanged.
        return (SkillItemBinding) SkillItemInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
