/*
 * Holds the base stats block's views: a root LinearLayout and ten text views, one per stat. They
 * are fixed at construction, either by the public constructor from views already found or via
 * inflate, which delegates to a singleton inflater and casts its result. getView returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionStatsItemInflater;

import view.ViewProvider;

/** View binding of layout champion_stats_item: the base stats, each as base and level-18 value. */
public final class ChampionStatsItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView clusterArmor;
    public final TextView clusterArmorPen;
    public final TextView clusterAttackDamage;
    public final TextView clusterAttackSpeed;
    public final TextView clusterCrit;
    public final TextView clusterHP;
    public final TextView clusterHPRegen;
    public final TextView clusterMP;
    public final TextView clusterMPRegen;
    public final TextView clusterMoveSpeed;

    /**
     * Argument order matters: all ten stat views share the type TextView, so swapping two
     * arguments still compiles and fills the wrong field.
     */
    public ChampionStatsItemBinding(LinearLayout root, TextView clusterArmor, TextView clusterArmorPen, TextView clusterAttackDamage, TextView clusterAttackSpeed, TextView clusterCrit, TextView clusterHP, TextView clusterHPRegen, TextView clusterMP, TextView clusterMPRegen, TextView clusterMoveSpeed) {
        this.root = root;
        this.clusterArmor = clusterArmor;
        this.clusterArmorPen = clusterArmorPen;
        this.clusterAttackDamage = clusterAttackDamage;
        this.clusterAttackSpeed = clusterAttackSpeed;
        this.clusterCrit = clusterCrit;
        this.clusterHP = clusterHP;
        this.clusterHPRegen = clusterHPRegen;
        this.clusterMP = clusterMP;
        this.clusterMPRegen = clusterMPRegen;
        this.clusterMoveSpeed = clusterMoveSpeed;
    }

    @Override public View getView() {
        return root;
    }

    /** Inflates through ChampionStatsItemInflater, which checks each view. */
    public static ChampionStatsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires the inflater to return this binding type, or ClassCastException is
        // thrown here.
        return (ChampionStatsItemBinding) ChampionStatsItemInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
