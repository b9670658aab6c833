/*
 * Writes a stat override on the host's BuildCalculator as the user types, keyed by the
 * ChampionRef's id. Text that does not parse as a double is ignored. A parsed value that differs
 * from the stored one is written and triggers recalculateStats. Any parsed value also schedules a
 * host refresh through a single pending BanFetchTask.
 */
package app.encyclopedia.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.bans.items.BanFetchTask;
import app.build.BuildCalculator;
import app.build.ChampionRef;

import java.util.LinkedHashMap;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost;

public final class StatValueTextWatcher implements TextWatcher {
    public final ChampionInfoHost fragment;
    public final ChampionRef statKey;

    public StatValueTextWatcher(ChampionInfoHost championInfoHost, ChampionRef championRef) {
        this.fragment = championInfoHost;
        this.statKey = championRef;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text;
        Double parsed;
        if (charSequence != null && (text = charSequence.toString()) != null && (parsed = kotlin.text.StringsKt.toDoubleOrNull(text)) != null) {
            double doubleValue = parsed.doubleValue();
            ChampionInfoHost championInfoHost = this.fragment;
            BuildCalculator buildCalculator = championInfoHost.getRuneState();
            ChampionRef championRef = this.statKey;
            LinkedHashMap linkedHashMap = buildCalculator.getStatOverrides();
            int statId = championRef.getId();
            Double current = (Double) linkedHashMap.get(statId);
            // Typing 5 when 5.0 is already stored skips the write and the recalculation, but the
            // refresh below can still be scheduled.
            if (current == null || current.doubleValue() != doubleValue) {
                linkedHashMap.put(statId, parsed);
                buildCalculator.recalculateStats();
            }
            // The refresh is posted only when no task is pending, so rapid typing queues at most
            // one BanFetchTask.
            if (championInfoHost.getListener() == null) {
                BanFetchTask banFetchTask = new BanFetchTask(championInfoHost, false, 1);
                championInfoHost.getHandler().post(banFetchTask);
                championInfoHost.setListener(banFetchTask);
            }
        }
    }
}
