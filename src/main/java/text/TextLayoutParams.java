/*
 * Holds the paint, text direction, break strategy and hyphenation frequency used for text layout,
 * and defines equality over those values and selected paint attributes. equals and hashCode read
 * the paint held in the field at call time, so changing that TextPaint after construction changes
 * how an instance compares and hashes. Which attributes count depends on the running API level:
 * break strategy and hyphenation count from M, and the locale list from N with a single locale
 * before that.
 */
package text;

import compat.PrecomputedTextHelper;

import android.os.Build;
import android.os.LocaleList;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.datepicker.v_2;

import java.util.Objects;

public final class TextLayoutParams {

  public final TextPaint paint;
  public final TextDirectionHeuristic direction;
  public final int breakStrategy;
  public final int hyphenationFrequency;

  public TextLayoutParams(TextPaint paint, TextDirectionHeuristic textDir,
                   int breakStrategy, int hyphenationFrequency) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      PrecomputedTextHelper.buildParams(PrecomputedTextHelper.newParamsBuilder(paint)
        .setBreakStrategy(breakStrategy)
        .setHyphenationFrequency(hyphenationFrequency)
        .setTextDirection(textDir));
    }
    this.paint = paint;
    direction = textDir;
    this.breakStrategy = breakStrategy;
    this.hyphenationFrequency = hyphenationFrequency;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextLayoutParams)) {
      return false;
    }
    TextLayoutParams other = (TextLayoutParams) o;
    // Break strategy and hyphenation frequency count only from Android M; on older levels two
    // instances that differ only there are equal.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      && (breakStrategy != other.breakStrategy
      || hyphenationFrequency != other.hyphenationFrequency)) {
      return false;
    }
    // Paint attributes are compared directly: size, scale, skew, letter spacing, the
    // elegant-height flag, font feature settings (TextUtils.equals treats two nulls as equal) and
    // paint flags.
    if (paint.getTextSize() != other.paint.getTextSize()
      || paint.getTextScaleX() != other.paint.getTextScaleX()
      || paint.getTextSkewX() != other.paint.getTextSkewX()
      || paint.getLetterSpacing() != other.paint.getLetterSpacing()
      || paint.isElegantTextHeight() != other.paint.isElegantTextHeight()
      || !TextUtils.equals(paint.getFontFeatureSettings(), other.paint.getFontFeatureSettings())
      || paint.getFlags() != other.paint.getFlags()
      ) {
      return false;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // From Android N the whole locale list is compared through v_2.w; earlier levels compare the
      // single text locale with equals.
      LocaleList textLocales = paint.getTextLocales();
      if (!v_2.w(other.paint.getTextLocales(), textLocales)) {
        return false;
      }
    } else if (!paint.getTextLocale().equals(other.paint.getTextLocale())) {
      return false;
    }
    // Typefaces compare null-safely: two null typefaces are equal, and a null against a non-null
    // is not.
    if (paint.getTypeface() == null ? other.paint.getTypeface() != null
      : !paint.getTypeface().equals(other.paint.getTypeface())) {
      return false;
    }
    // Directions compare by reference, so two distinct heuristic objects are unequal.
    return direction == other.direction;
  }

  @Override
  public final int hashCode() {
    // Hashes the paint attributes that equals compares, except font feature settings, with the
    // locale list from N and the single locale before it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
        paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(),
        paint.isElegantTextHeight(), direction, breakStrategy, hyphenationFrequency);
    } else {
      return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
        paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocale(), paint.getTypeface(),
        paint.isElegantTextHeight(), direction, breakStrategy, hyphenationFrequency);
    }
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("{");
    builder.append("textSize=" + paint.getTextSize());
    builder.append(", textScaleX=" + paint.getTextScaleX());
    builder.append(", textSkewX=" + paint.getTextSkewX());
    builder.append(", letterSpacing=" + paint.getLetterSpacing());
    builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      builder.append(", textLocale=" + paint.getTextLocales());
    } else {
      builder.append(", textLocale=" + paint.getTextLocale());
    }
    builder.append(", typeface=" + paint.getTypeface());
    // Font variation settings appear in the text form only from Android O; equals does not compare
    // them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder.append(", variationSettings=" + paint.getFontVariationSettings());
    }
    builder.append(", textDir=" + direction);
    builder.append(", breakStrategy=" + breakStrategy);
    builder.append(", hyphenationFrequency=" + hyphenationFrequency);
    builder.append("}");
    return builder.toString();
  }

  /**
   * Builds from a platform PrecomputedText.Params, copying its paint, direction, break strategy
   * and hyphenation frequency.
   */
  public TextLayoutParams(PrecomputedText.Params precomputedTextParams) {
    paint = precomputedTextParams.getTextPaint();
    direction = precomputedTextParams.getTextDirection();
    breakStrategy = precomputedTextParams.getBreakStrategy();
    hyphenationFrequency = precomputedTextParams.getHyphenationFrequency();
  }
}
