/*
 * Turns image data already held in memory into a fetch result, with the conversion chosen by kind.
 * A bitmap is wrapped in a BitmapDrawable. A byte buffer is copied into a writer and handed to an
 * image source factory. A drawable is passed through unchanged, unless it is a vector drawable,
 * which is first rendered to a bitmap. Each result is tagged with DataSource.MEMORY.
 */
package app.fetch2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import async.Completion;

import buffer.BufferWriter;

import coil.decode.DataSource;

import graphics.Bitmaps;

import image.ImageViewFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import request.LoadOptions;

import compat.BundleUtils;

import vector.CompatVectorDrawable;

public final class ResultFetcher implements Fetcher {
    public final int kind;
    public final Object data;
    public final LoadOptions options;

    public ResultFetcher(Object d, LoadOptions options, int kind) {
        this.kind = kind;
        this.data = d;
        this.options = options;
    }

    // kind 0: bitmap, kind 1: byte buffer, otherwise: drawable
    @Override
    public final Object fetch(Completion point) {
        Drawable drawable;
        // This flag becomes the second argument of the drawable results. Only the vector-drawable
        // branch sets it to true, so bitmap inputs and plain drawables report false.
        boolean convertToBitmap = false;
        LoadOptions options = this.options;
        Object d = this.data;
        switch (this.kind) {
            case 0:
                Bitmap img = (Bitmap) d;
                Resources res = options.context.getResources();
                drawable = new BitmapDrawable(res, img);

                return new ChampionListController(drawable, convertToBitmap, DataSource.MEMORY);
            case 1:
                ByteBuffer img2 = (ByteBuffer) d;

                BufferWriter writer;
                try {
                    writer = new BufferWriter();
                    // The finally block rewinds the buffer to position 0 even if writing throws.
                    // The caller's buffer is therefore left readable from the start for later use.
                    writer.write(img2);
                } finally {
                    ((Buffer) img2).position(0);
                }
                // Unlike the two drawable results, the byte buffer result passes null as its
                // second argument.
                return new ChampionHeaderViewHolder(ImageViewFactory.create(writer, options.context), null, DataSource.MEMORY);
            default:
                Drawable drawable2 = (Drawable) d;
                Bitmap.Config[] configs = Bitmaps.CONFIGS;
                // Both the platform and compat vector classes count as vector drawables. Any other
                // drawable type, such as a BitmapDrawable, takes the pass-through branch.
                if (drawable2 instanceof VectorDrawable || drawable2 instanceof CompatVectorDrawable) {
                    convertToBitmap = true;
                }
                if (convertToBitmap) {
                    // Rasterizes the vector drawable using the target width and height and the x
                    // and y offsets from the load options. The bitmap is then wrapped with the
                    // context's resources, so the result is always a BitmapDrawable.
                    Bitmap img3 = BundleUtils.toBitmap(drawable2, options.targetWidth, options.targetHeight, options.offsetX, options.offsetY);
                    Resources res2 = options.context.getResources();
                    drawable = new BitmapDrawable(res2, img3);
                } else {
                    drawable = drawable2;
                }

                return new ChampionListController(drawable, convertToBitmap, DataSource.MEMORY);
        }
    }
}
