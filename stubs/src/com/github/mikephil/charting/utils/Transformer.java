// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
// Maps values to pixels linearly over the content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private final Matrix matrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        float w = viewPortHandler.getContentRect().width();
        float h = viewPortHandler.getContentRect().height();
        // A zero range scales by 1 here, where MPAndroidChart scales by 0; with no offset or touch
        // matrix, zoom and pan never apply.
        float sx = xRange == 0f ? 1f : w / xRange;
        float sy = yRange == 0f ? 1f : h / yRange;
        matrix.reset();
        matrix.postTranslate(-xMin, -yMin);
        matrix.postScale(sx, -sy);
        matrix.postTranslate(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        matrix.mapPoints(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public void pointValuesToPixel(float[] pts) {
        matrix.mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(matrix);
    }
}
