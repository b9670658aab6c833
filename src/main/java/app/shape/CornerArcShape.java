/*
 * Adds to a MatrixTransformer path a quarter arc that starts at 180 degrees, then a straight edge.
 */
package app.shape;

public final class CornerArcShape extends android.support.v4.media.session.b_2 {
    @Override // android.support.v4.media.session.b_2
    public final void k(MatrixTransformer matrixTransformer, float scale, float size) {
        matrixTransformer.arcTo(0.0f, size * scale, 180.0f, 90.0f);
        double sinValue = Math.sin(Math.toRadians(90.0f));
        double sizeValue = size;
        double scaleValue = scale;
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (size*scale, 0); for example, size 8
        // and scale 0.5 end at (4, 0).
        matrixTransformer.lineTo((float) (sinValue * sizeValue * scaleValue), (float) (Math.sin(Math.toRadians(0.0f)) * sizeValue * scaleValue));
    }
}
