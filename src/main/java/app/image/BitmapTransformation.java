/*
 * Contract for post-processing a bitmap, paired with a string key naming the transformation.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * 图片后处理。
 */
public interface BitmapTransformation {
    Bitmap transform(Bitmap source);

    String getKey();
}
