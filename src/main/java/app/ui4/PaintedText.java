/*
 * An abstract base that keeps a Paint, a text string and a Point position as final references for
 * subclasses.
 */
package app.ui4;

import android.graphics.Paint;
import android.graphics.Point;

public abstract class PaintedText {
    public final Paint paint;
    public final String text;
    public final Point position;

    public PaintedText(Paint paint, String text, Point position) {
        this.paint = paint;
        this.text = text;
        this.position = position;
    }
}
