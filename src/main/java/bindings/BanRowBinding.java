/*
 * Wraps one team's ban row so callers reach the label and slot views through fields instead of
 * lookups. bind casts the given view to LinearLayout, and the private constructor resolves the
 * label and five slot views by id once. Each slot's Ban then resolves its icon and number inside
 * that slot's view, and getView hands the row back.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** One team's bans on the esports game page: a label and five ban slots (icon and number). */
public final class BanRowBinding implements ViewProvider {
    /** One ban slot: its icon and its number. */
    public static final class Ban {
        public final View root;
        public final ImageView championImage;
        public final TextView text;

        /**
         * The lookups search inside this slot's view only, so the five slots can share the same
         * child ids without clashing.
         */
        Ban(View root) {
            this.root = root;
            this.championImage = root.findViewById(R.id.ban_champion_image);
            this.text = root.findViewById(R.id.ban_number);
        }
    }

    public final LinearLayout root;
    public final TextView labelView;
    public final Ban firstBan;
    public final Ban secondBan;
    public final Ban thirdBan;
    public final Ban fourthBan;
    public final Ban fifthBan;

    private BanRowBinding(LinearLayout root) {
        this.root = root;
        this.labelView = root.findViewById(R.id.ban_label);
        this.firstBan = new Ban(root.findViewById(R.id.ban_first));
        this.secondBan = new Ban(root.findViewById(R.id.ban_second));
        this.thirdBan = new Ban(root.findViewById(R.id.ban_third));
        this.fourthBan = new Ban(root.findViewById(R.id.ban_fourth));
        this.fifthBan = new Ban(root.findViewById(R.id.ban_fifth));
    }

    @Override
    public View getView() {
        return root;
    }

    /**
     * This is the only way to build one, and a root that is not a LinearLayout fails here with
     * ClassCastException.
     */
    public static BanRowBinding bind(View rootView) {
        return new BanRowBinding((LinearLayout) rootView);
    }
}
