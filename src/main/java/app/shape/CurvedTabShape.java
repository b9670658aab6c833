/*
 * Draws a pointed tab around the given center, using a radius stored 0.001 smaller than the one
 * passed in.
 */
package app.shape;

public final class CurvedTabShape extends CompatBridge {
    public final float radius;

    public CurvedTabShape(float radius) {
        super(0);
        this.radius = radius - 0.001f;
    }

    @Override // app.shape.CompatBridge
    public final void setParams(float length, float center, float interpolation, MatrixTransformer matrixTransformer) {
        double radiusValue = this.radius;
        float halfChord = (float) (Math.sqrt(2.0d) * radiusValue / 2.0d);
        // height works out equal to halfChord. For a stored radius of 10, both are about 7.07 and
        // the apex y is about -4.14, so the edges run from (center−7.07, 2.93) to (center, −4.14)
        // to (center+7.07, 2.93).
        float height = (float) Math.sqrt(Math.pow(radiusValue, 2.0d) - Math.pow(halfChord, 2.0d));
        matrixTransformer.arcTo(center - halfChord, (float) -(Math.sqrt(2.0d) * radiusValue - radiusValue) + height, 270.0f, 0.0f);
        matrixTransformer.lineTo(center, (float) -(Math.sqrt(2.0d) * radiusValue - radiusValue));
        matrixTransformer.lineTo(center + halfChord, (float) -(Math.sqrt(2.0d) * radiusValue - radiusValue) + height);
    }
}
