/*
 * Fills a champion detail screen from the static data repository once the library has loaded. An
 * instance with kind 0 only schedules a second instance with kind 1 through runWhenLoaded. That
 * second instance reads the champion key from the fragment arguments and looks the champion up. It
 * then writes the portrait, cost, name, traits, stats, scaled bars and ability details into the
 * fragment's binding. Every write goes through requireBinding, so the rendering pass first checks
 * that the fragment is still added.
 */
package app.encyclopedia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ActionFunction;
import app.callbacks.LambdaAdapter;
import app.build.TftStaticDataRepository;
import app.settings.ClickActionHandler;
import bindings.TftChampionInfoBinding;
import app.ui3.UiUtils;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.encyclopedia.TftChampionInfoFragment;
import com.dormetec.fenteria.library.tft.TftChampionAbility;
import com.dormetec.fenteria.library.tft.TftChampionInfo;
import com.dormetec.fenteria.library.tft.TftChampionStats;
import com.dormetec.fenteria.library.tft.TftTraitInfo;
import com.dormetec.fenteria.library.tft.TftVariable;
import com.dormetec.fenteria.tft.TftUtil;
import com.dormetec.fenteria.view.LoadingView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ChampionInfoLoader implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Selects the branch taken in invoke: only 0 is singled out, so every other value renders the
     * screen.
     */
    public final int kind;
    public final TftChampionInfoFragment fragment;

    public ChampionInfoLoader(TftChampionInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TftChampionInfoFragment tftChampionInfoFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Wraps the same fragment in a kind 1 loader so rendering runs only after the
                // library reports it is loaded; this branch itself touches no views.
                tftChampionInfoFragment.getLibrary().runWhenLoaded(new ChampionInfoLoader(tftChampionInfoFragment, 1));
                return unit;
            default:
                // The library can finish loading after the fragment is no longer added; in that
                // case nothing is rendered and Unit is returned.
                if (tftChampionInfoFragment.isAdded()) {
                    String string = tftChampionInfoFragment.getArguments().getString("arg_key");
                    // A missing arg_key argument fails fast with an exception rather than showing
                    // a message on screen.
                    if (string == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    TftStaticDataRepository tftStaticDataRepository = tftChampionInfoFragment.getRepository();
                    TftChampionInfo tftChampionByKey = tftStaticDataRepository.getChampionByKey(string);
                    // An unknown key logs an error and leaves the screen on its loading view
                    // showing a message instead of partial content.
                    if (tftChampionByKey == null) {
                        Log.e("TftChampionInfoFragment", "tftChampionInfo is null");
                        tftChampionInfoFragment.requireBinding().loadingView.showMessage(R.string.failed_to_save_builds);
                    } else {
                        Context context = tftChampionInfoFragment.getContext();
                        // A null context skips all rendering without any message.
                        if (context != null) {
                            LayoutInflater from = LayoutInflater.from(context);
                            LoadingView.applyAnimationQuality(tftChampionInfoFragment.requireBinding().loadingView, 3);
                            UiUtils.loadImage(tftChampionInfoFragment.requireBinding().portraitCard, tftChampionByKey, new ActionFunction(14));
                            TftChampionInfoBinding tftChampionInfoBinding = tftChampionInfoFragment.requireBinding();
                            // The portrait outline is tinted with the tier colour derived from the
                            // champion's cost.
                            ColorStateList valueOf = ColorStateList.valueOf(TftUtil.INSTANCE.getTierColor(context, tftChampionByKey.getCost()));
                            tftChampionInfoBinding.portraitCard.setStrokeColor(valueOf);
                            TftUtil.INSTANCE.styleCostView(tftChampionInfoFragment.requireBinding().costView, tftChampionByKey.getCost());
                            tftChampionInfoFragment.requireBinding().nameView.setText(tftChampionByKey.getName());
                            LinearLayout linearLayout = tftChampionInfoFragment.requireBinding().traitsContainer;
                            ArrayList tftTraitInfo = new ArrayList();
                            // Trait keys the repository cannot resolve are dropped, so a champion
                            // listing keys a and b where only a is known shows one trait view.
                            for (Object obj : tftChampionByKey.getTraits()) {
                                TftTraitInfo tftTraitInfo2 = tftStaticDataRepository.getTraitByKey((String) obj);
                                if (tftTraitInfo2 != null) {
                                    tftTraitInfo.add(tftTraitInfo2);
                                }
                            }
                            // The Kotlin callback forwards each trait to a LambdaAdapter bound to
                            // this fragment and always returns Unit; the fragment's lifecycle
                            // scope and the small trait layout are passed along.
                            TftUtil.INSTANCE.populateTraitViews(context, linearLayout, tftTraitInfo, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(tftChampionInfoFragment), R.layout.element_trait_tft_champion_small, trait -> { new LambdaAdapter(tftChampionInfoFragment, 23).apply2(trait); return kotlin.Unit.INSTANCE; }, null);
                            // Both formatters follow the default locale; the percent formatter
                            // multiplies by 100, so a crit chance of 0.25 is shown as 25%.
                            NumberFormat numberInstance = NumberFormat.getNumberInstance();
                            NumberFormat percentInstance = NumberFormat.getPercentInstance();
                            TftChampionStats stats = tftChampionByKey.getStats();
                            tftChampionInfoFragment.requireBinding().damageView.setText(numberInstance.format(stats.getDamage()));
                            tftChampionInfoFragment.requireBinding().rangeTilesView.setText(numberInstance.format(Integer.valueOf(stats.getRangeTiles())));
                            // Attack speed bypasses the locale formatter and keeps the raw double
                            // text, such as 0.75.
                            tftChampionInfoFragment.requireBinding().attackSpeedView.setText(String.valueOf(stats.getAttackSpeed()));
                            tftChampionInfoFragment.requireBinding().critChanceView.setText(percentInstance.format(stats.getCritChance()));
                            tftChampionInfoFragment.requireBinding().armorView.setText(numberInstance.format(stats.getArmor()));
                            tftChampionInfoFragment.requireBinding().magicResistView.setText(numberInstance.format(stats.getMagicResist()));
                            // Joins three entries for levels 0, 1 and 2 with " / ". A limit of -1
                            // disables truncation, so the "..." marker never appears. Each entry
                            // comes from a ClickActionHandler built with the number formatter and
                            // these stats.
                            tftChampionInfoFragment.requireBinding().statsView.setText(kotlin.collections.CollectionsKt.joinToString(new kotlin.ranges.IntRange(0, 2), " / ", "", "", -1, "...", level -> (CharSequence) new ClickActionHandler(numberInstance, 9, stats).apply2(level)));
                            // The champion_mana string receives the initial mana first, then the
                            // maximum mana.
                            tftChampionInfoFragment.requireBinding().manaView.setText(tftChampionInfoFragment.getString(R.string.champion_mana, numberInstance.format(stats.getInitialMana()), numberInstance.format(stats.getMana())));
                            // The bars are scaled against the largest value among all champions.
                            TftChampionInfoBinding tftChampionInfoBinding2 = tftChampionInfoFragment.requireBinding();
                            // Progress is ten times this champion's HP divided by the largest HP
                            // found below. HP 800 against a maximum of 1000 gives (int)(8000 /
                            // 1000) = 8, and the top champion gets 10.
                            double hp = stats.getHp() * 10;
                            TftChampionInfo tftChampionInfo = null;
                            Iterator it = ((Iterable) tftStaticDataRepository.getChampions()).iterator();
                            // Linear maximum search. The strict Double.compare < 0 keeps the first
                            // champion on ties, and a one-element list returns that champion
                            // without reading its stats.
                            if (it.hasNext()) {
                                Object next = it.next();
                                if (it.hasNext()) {
                                    double hp2 = ((TftChampionInfo) next).getStats().getHp();
                                    do {
                                        Object next2 = it.next();
                                        double hp3 = ((TftChampionInfo) next2).getStats().getHp();
                                        if (Double.compare(hp2, hp3) < 0) {
                                            next = next2;
                                            hp2 = hp3;
                                        }
                                    } while (it.hasNext());
                                }
                                tftChampionInfo = (TftChampionInfo) next;
                            }
                            TftChampionInfo tftChampionInfo2 = tftChampionInfo;
                            TftChampionStats stats2;
                            // With an empty champion list the divisor becomes 0.0, so the double
                            // division yields infinity or NaN before the int cast.
                            tftChampionInfoBinding2.hpBar.setProgress((int) (hp / ((tftChampionInfo2 == null || (stats2 = tftChampionInfo2.getStats()) == null) ? 0.0d : stats2.getHp())));
                            TftChampionInfoBinding tftChampionInfoBinding3 = tftChampionInfoFragment.requireBinding();
                            // Mana uses the same scaling: mana 50 against a maximum of 100 gives
                            // (int)(500 / 100) = 5.
                            double mana = stats.getMana() * 10;
                            TftChampionInfo tftChampionInfo3 = null;
                            Iterator it2 = ((Iterable) tftStaticDataRepository.getChampions()).iterator();
                            if (it2.hasNext()) {
                                Object next3 = it2.next();
                                if (it2.hasNext()) {
                                    double mana2 = ((TftChampionInfo) next3).getStats().getMana();
                                    do {
                                        Object next4 = it2.next();
                                        double mana3 = ((TftChampionInfo) next4).getStats().getMana();
                                        if (Double.compare(mana2, mana3) < 0) {
                                            next3 = next4;
                                            mana2 = mana3;
                                        }
                                    } while (it2.hasNext());
                                }
                                tftChampionInfo3 = (TftChampionInfo) next3;
                            }
                            TftChampionInfo tftChampionInfo4 = tftChampionInfo3;
                            TftChampionStats stats3;
                            tftChampionInfoBinding3.manaBar.setProgress((int) (mana / ((tftChampionInfo4 == null || (stats3 = tftChampionInfo4.getStats()) == null) ? 0.0d : stats3.getMana())));
                            TftChampionInfoBinding tftChampionInfoBinding4 = tftChampionInfoFragment.requireBinding();
                            // Initial mana drives the secondary progress layer of the same mana
                            // bar.
                            double initialMana = stats.getInitialMana() * 10;
                            TftChampionInfo tftChampionInfo5 = null;
                            // This search also ranks by mana, not initial mana, so both layers of
                            // the bar share one scale. Initial mana 20 against a maximum mana of
                            // 100 gives (int)(200 / 100) = 2.
                            Iterator it3 = ((Iterable) tftStaticDataRepository.getChampions()).iterator();
                            if (it3.hasNext()) {
                                Object next5 = it3.next();
                                if (it3.hasNext()) {
                                    double mana4 = ((TftChampionInfo) next5).getStats().getMana();
                                    do {
                                        Object next6 = it3.next();
                                        double mana5 = ((TftChampionInfo) next6).getStats().getMana();
                                        if (Double.compare(mana4, mana5) < 0) {
                                            next5 = next6;
                                            mana4 = mana5;
                                        }
                                    } while (it3.hasNext());
                                }
                                tftChampionInfo5 = (TftChampionInfo) next5;
                            }
                            TftChampionInfo tftChampionInfo6 = tftChampionInfo5;
                            TftChampionStats stats4;
                            tftChampionInfoBinding4.manaBar.setSecondaryProgress((int) (initialMana / ((tftChampionInfo6 == null || (stats4 = tftChampionInfo6.getStats()) == null) ? 0.0d : stats4.getMana())));
                            TftChampionAbility ability = tftChampionByKey.getAbility();
                            UiUtils.loadImage(tftChampionInfoFragment.requireBinding().abilityIcon, ability, new ActionFunction(14));
                            // A mana of exactly 0.0 switches the label to the mana_type_baseAS
                            // string instead of the plain mana string.
                            tftChampionInfoFragment.requireBinding().manaLabel.setText(stats.getMana() == 0.0d ? tftChampionInfoFragment.getString(R.string.mana_type_baseAS) : tftChampionInfoFragment.getString(R.string.mana));
                            tftChampionInfoFragment.requireBinding().abilityName.setText(ability.getName());
                            tftChampionInfoFragment.requireBinding().abilityDescription.setText(ability.getSpannedDescription());
                            // Title and divider start hidden and are shown only once a tracked
                            // variable is added, so an ability with no tracked variables shows
                            // neither.
                            tftChampionInfoFragment.requireBinding().variablesTitle.setVisibility(View.GONE);
                            tftChampionInfoFragment.requireBinding().variablesDivider.setVisibility(View.GONE);
                            for (TftVariable tftVariable : ability.getVariables()) {
                                // Variables whose key is not tracked produce no row at all.
                                if (TftUtil.INSTANCE.isTrackedVar(tftVariable.getKey())) {
                                    // The row is inflated without attaching so the container's
                                    // layout params apply; it is added to the container explicitly
                                    // below.
                                    View inflate = from.inflate(R.layout.element_tft_champion_ability_var, tftChampionInfoFragment.requireBinding().variablesContainer, false);
                                    ((TextView) inflate.findViewById(R.id.label)).setText(TftUtil.INSTANCE.translate(context, tftVariable.getKey()));
                                    ((TextView) inflate.findViewById(R.id.value)).setText(tftVariable.formatValues(null, true));
                                    tftChampionInfoFragment.requireBinding().variablesContainer.addView(inflate);
                                    tftChampionInfoFragment.requireBinding().variablesTitle.setVisibility(View.VISIBLE);
                                    tftChampionInfoFragment.requireBinding().variablesDivider.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                return unit;
        }
    }
}
