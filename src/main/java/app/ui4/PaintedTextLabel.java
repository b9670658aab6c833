/*
 * A concrete PaintedText that adds nothing and only forwards its three constructor arguments.
 */
package app.ui4;

import android.graphics.Paint;
import android.graphics.Point;

public final class PaintedTextLabel extends PaintedText {
    public PaintedTextLabel(Paint paint, String text, Point position) {
        super(paint, text, position);
    }

}
