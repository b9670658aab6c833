/*
 * Static helpers that obtain a StaticLayout.Builder and then set its line spacing, max lines,
 * alignment, ellipsizing, include-pad and hyphenation one call at a time, plus a typed
 * WindowManager lookup. Callers start with obtainLayoutBuilder and pass that same builder to each
 * apply method before building it themselves.
 */
package app.compat;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.WindowManager;

/**
 * StaticLayout.Builder 及 WindowManager 获取的调用包装。
 */
public abstract class StaticLayoutCompat {

    public static StaticLayout.Builder obtainLayoutBuilder(CharSequence source, int max, TextPaint paint, int width) {
        // The text range always starts at 0 and ends at max, so max is an end index into source,
        // not a line count.
        return StaticLayout.Builder.obtain(source, 0, max, paint, width);
    }

    /**
     * The service is looked up by class but widened to Object, so callers must cast the result.
     */
    public static Object getWindowManager(Context context) {
        return context.getSystemService(WindowManager.class);
    }

    public static void applyLineSpacing(StaticLayout.Builder builder, float add, float mul) {
        builder.setLineSpacing(add, mul);
    }

    public static void applyMaxLines(StaticLayout.Builder builder, int max) {
        builder.setMaxLines(max);
    }

    public static void applyAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void applyEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt where) {
        builder.setEllipsize(where);
    }

    public static void applyIncludePad(StaticLayout.Builder builder, boolean include) {
        builder.setIncludePad(include);
    }

    public static void applyHyphenationFrequency(StaticLayout.Builder builder, int freq) {
        builder.setHyphenationFrequency(freq);
    }

}
