/*
 * A chart axis label formatter that picks one of the owner's two number formats by kind.
 */
package app.composition;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public final class AxisFormatter implements IAxisValueFormatter {
    public final int kind;
    public final CompositionAdapter owner;

    public AxisFormatter(CompositionAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Kind 0 uses the percent format. Every other kind, including unexpected values, falls to
        // the default branch: kind 1, for example, formats 0.5 with getDecimalFormat.
        switch (this.kind) {
            default:
                return this.owner.getDecimalFormat().format(value);
            case 0:
                return this.owner.getPercentFormat().format(value);
        }
    }
}
