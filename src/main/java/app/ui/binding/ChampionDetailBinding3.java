/*
 * Binds a champion detail row whose root is a ConstraintLayout. The row holds a champion portrait,
 * a name label, a progress bar, six item icons, a ward icon, three stat labels, a shop button and
 * two rune icons. bind looks up each required view under the given root in a fixed order. It
 * builds the binding only when every lookup succeeds, and otherwise throws with the first missing
 * id. The getters at the end return the same final fields under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.support.ViewFinder;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;
import com.dormetec.fenteria.view.SquareImageView;

import view.ViewProvider;

public final class ChampionDetailBinding3 implements ViewProvider {
    /**
     * Set from the view passed to bind, cast to ConstraintLayout. getView returns it, so callers
     * show or attach the whole row through this field.
     */
    public final ConstraintLayout root;
    public final ChampionImageView iconChampion;
    public final TextView textChampionName;
    public final ProgressBar progress;
    public final SquareImageView iconItem1;
    public final SquareImageView iconItem2;
    public final SquareImageView iconItem3;
    public final SquareImageView iconItem4;
    public final SquareImageView iconItem5;
    public final SquareImageView iconItem6;
    public final SquareImageView iconWard;
    public final TextView textStat1;
    public final TextView textStat2;
    public final TextView textStat3;
    public final Button btnShop;
    public final SquareImageView iconRune1;
    public final SquareImageView iconRune2;

    /**
     * Stores each argument in its field without checks. bind is the path that makes sure none of
     * them is null before calling this.
     */
    public ChampionDetailBinding3(ConstraintLayout root, ChampionImageView iconChampion,
                                  TextView textChampionName, ProgressBar progress,
                                  SquareImageView iconItem1, SquareImageView iconItem2,
                                  SquareImageView iconItem3, SquareImageView iconItem4,
                                  SquareImageView iconItem5, SquareImageView iconItem6,
                                  SquareImageView iconWard, TextView textStat1, TextView textStat2,
                                  TextView textStat3, Button btnShop, SquareImageView iconRune1,
                                  SquareImageView iconRune2) {
        this.root = root;
        this.iconChampion = iconChampion;
        this.textChampionName = textChampionName;
        this.progress = progress;
        this.iconItem1 = iconItem1;
        this.iconItem2 = iconItem2;
        this.iconItem3 = iconItem3;
        this.iconItem4 = iconItem4;
        this.iconItem5 = iconItem5;
        this.iconItem6 = iconItem6;
        this.iconWard = iconWard;
        this.textStat1 = textStat1;
        this.textStat2 = textStat2;
        this.textStat3 = textStat3;
        this.btnShop = btnShop;
        this.iconRune1 = iconRune1;
        this.iconRune2 = iconRune2;
    }

    /**
     * Searches the tree under rootView with ViewFinder.findChildViewById, one id at a time. Each
     * lookup sits inside the success branch of the one before it. On the first null result, that
     * level's else branch records its id, control falls out of the nesting, and the method throws.
     * For example, if every view down to iconWard is found but textStat1 is not, id becomes
     * R.id.textStat1 and the message ends with that resource's full name.
     */
    public static ChampionDetailBinding3 bind(View rootView) {
        // Preset to the first id looked up. The outermost if has no else branch, so when the
        // champion image is missing this preset value is the one reported.
        int id = R.id.championImage;
        ChampionImageView iconChampion = (ChampionImageView) ViewFinder.findChildViewById(rootView,
                R.id.championImage);
        if (iconChampion != null) {
            // headerLeft is checked only for presence. The view is not kept in any field, but the
            // binding still fails if it is missing.
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.headerLeft) != null) {
                // The name label field is filled from the view with id textProgress. The id
                // textChampionName is looked up further down, for textStat3.
                TextView textChampionName = (TextView) ViewFinder.findChildViewById(rootView, R.id.textProgress);
                if (textChampionName != null) {
                    ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(rootView, R.id.progress);
                    if (progress != null) {
                        SquareImageView iconItem1 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconItem1);
                        if (iconItem1 != null) {
                            SquareImageView iconItem2 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconItem2);
                            if (iconItem2 != null) {
                                SquareImageView iconItem3 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconItem3);
                                if (iconItem3 != null) {
                                    SquareImageView iconItem4 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconItem4);
                                    if (iconItem4 != null) {
                                        SquareImageView iconItem5 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconItem5);
                                        if (iconItem5 != null) {
                                            SquareImageView iconItem6 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconItem6);
                                            if (iconItem6 != null) {
                                                SquareImageView iconWard = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconWard);
                                                if (iconWard != null) {
                                                    TextView textStat1 = (TextView) ViewFinder.findChildViewById(rootView, R.id.textStat1);
                                                    if (textStat1 != null) {
                                                        TextView textStat2 = (TextView) ViewFinder.findChildViewById(rootView, R.id.textStat2);
                                                        if (textStat2 != null) {
                                                            // textStat3 is read from the view with id
                                                            // textChampionName, so the third stat field and
                                                            // getStatThree refer to that view.
                                                            TextView textStat3 = (TextView) ViewFinder.findChildViewById(rootView, R.id.textChampionName);
                                                            if (textStat3 != null) {
                                                                Button btnShop = (Button) ViewFinder.findChildViewById(rootView, R.id.btnShop);
                                                                if (btnShop != null) {
                                                                    SquareImageView iconRune1 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconRune1);
                                                                    if (iconRune1 != null) {
                                                                        SquareImageView iconRune2 = (SquareImageView) ViewFinder.findChildViewById(rootView, R.id.iconRune2);
                                                                        if (iconRune2 != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The cast throws ClassCastException if
                                                                            // rootView is not a ConstraintLayout.
                                                                            return new ChampionDetailBinding3((ConstraintLayout) rootView, iconChampion,
                                                                                    textChampionName, progress, iconItem1, iconItem2, iconItem3,
                                                                                    iconItem4, iconItem5, iconItem6, iconWard, textStat1, textStat2,
                                                                                    textStat3, btnShop, iconRune1, iconRune2);
                                                                        } else {
                                                                            // The innermost else branch. Together with the other
                                                                            // else branches below it, this records the id of the
                                                                            // lookup that just failed.
                                                                            id = R.id.iconRune2;
                                                                        }
                                                                    } else {
                                                                        id = R.id.iconRune1;
                                                                    }
                                                                } else {
                                                                    id = R.id.btnShop;
                                                                }
                                                            } else {
                                                                // Records textChampionName, the id the textStat3
                                                                // lookup used, so the message names that resource
                                                                // rather than a stat id.
                                                                id = R.id.textChampionName;
                                                            }
                                                        } else {
                                                            id = R.id.textStat2;
                                                        }
                                                    } else {
                                                        id = R.id.textStat1;
                                                    }
                                                } else {
                                                    id = R.id.iconWard;
                                                }
                                            } else {
                                                id = R.id.iconItem6;
                                            }
                                        } else {
                                            id = R.id.iconItem5;
                                        }
                                    } else {
                                        id = R.id.iconItem4;
                                    }
                                } else {
                                    id = R.id.iconItem3;
                                }
                            } else {
                                id = R.id.iconItem2;
                            }
                        } else {
                            id = R.id.iconItem1;
                        }
                    } else {
                        id = R.id.progress;
                    }
                } else {
                    // Records textProgress, the id used to look up the name label.
                    id = R.id.textProgress;
                }
            } else {
                id = R.id.headerLeft;
            }
        }

        // Reached only after a failed lookup. getResourceName turns the recorded int id into its
        // full package-qualified resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller ever receives a binding with a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getView() {
        return root;
    }

    // The esports game page's lane rows read the views under these names.
    public ChampionImageView getChampionImage() { return iconChampion; }
    /**
     * Returns textChampionName, which bind took from the view with id textProgress.
     */
    public TextView getNameText() { return textChampionName; }
    public TextView getStatOne() { return textStat1; }
    public TextView getStatTwo() { return textStat2; }
    /**
     * Returns textStat3, which bind took from the view with id textChampionName.
     */
    public TextView getStatThree() { return textStat3; }
    public SquareImageView getItemIconOne() { return iconItem1; }
    public SquareImageView getItemIconTwo() { return iconItem2; }
    public SquareImageView getItemIconThree() { return iconItem3; }
    public SquareImageView getItemIconFour() { return iconItem4; }
    public SquareImageView getItemIconFive() { return iconItem5; }
    public SquareImageView getItemIconSix() { return iconItem6; }
    /**
     * Returns the iconWard field under a trinket name.
     */
    public SquareImageView getTrinketIcon() { return iconWard; }
    public SquareImageView getRuneIconOne() { return iconRune1; }
    public SquareImageView getRuneIconTwo() { return iconRune2; }
    /**
     * Returns the progress bar found under id progress.
     */
    public ProgressBar getProgressBar() { return progress; }
    /**
     * Returns btnShop under a generic button name.
     */
    public Button getActionButton() { return btnShop; }
}
