/*
 * Holds the constant state from which ShapeDrawable instances are built: shape model and
 * appearance, colors, tint, geometry and paint settings. newDrawable wraps this state in a new
 * drawable, and a second constructor duplicates another state's fields.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import appearance.ShapeAppearance;

public class ShapeDrawableState extends Drawable.ConstantState {
    public float cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public Rect padding;
    public Paint.Style paintStyle;
    public ColorStateList strokeColor;
    public LayoutSnapshot shapeModel;
    public ShapeAppearance shapeAppearance;
    /**
     * Scale defaults to 1, alpha to fully opaque 255, and translation to 0.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int alpha = 255;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public ColorStateList fillColor = null;
    public ColorStateList rippleColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Starts with fill-and-stroke paint, zero insets, and no appearance, stroke color or padding;
     * only the shape model comes from the caller.
     */
    public ShapeDrawableState(LayoutSnapshot snapshot) {
        insetLeft = 0;
        insetTop = 0;
        insetRight = 0;
        insetBottom = 0;
        paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = snapshot;
        this.shapeAppearance = null;
        this.strokeColor = null;
        this.padding = null;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(this);
        // Every drawable built from this state comes back already flagged as mutated.
        shapeDrawable.mutated = true;
        return shapeDrawable;
    }

    /**
     * shapeModel, shapeAppearance and the color lists are shared by reference, while padding gets
     * a new Rect, so editing one state's padding leaves the other's alone.
     */
    public ShapeDrawableState(ShapeDrawableState state) {
        insetLeft = 0;
        insetTop = 0;
        insetRight = 0;
        insetBottom = 0;
        paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = state.shapeModel;
        this.shapeAppearance = state.shapeAppearance;
        this.cornerRadius = state.cornerRadius;
        this.fillColor = state.fillColor;
        this.strokeColor = state.strokeColor;
        this.tintMode = state.tintMode;
        this.rippleColor = state.rippleColor;
        this.alpha = state.alpha;
        this.insetLeft = state.insetLeft;
        this.scaleX = state.scaleX;
        this.insetRight = state.insetRight;
        this.scaleY = state.scaleY;
        this.translationX = state.translationX;
        this.insetBottom = state.insetBottom;
        this.translationY = state.translationY;
        this.insetTop = state.insetTop;
        this.paintStyle = state.paintStyle;
        // A null source padding leaves this state's padding null.
        if (state.padding != null) {
            this.padding = new Rect(state.padding);
        }
    }
}
