/*
 * Glide transformation that rounds the bitmap's corners with the held GradientDrawable's corner
 * radius, then paints that drawable over the whole result. Its cache identity is the class name
 * plus the drawable's hashCode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class DrawableRoundedTransformation extends BitmapTransformation {
    private static final String ID = DrawableRoundedTransformation.class.getName();
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    final GradientDrawable drawable;
    DrawableRoundedTransformation(GradientDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected Bitmap transform(
            BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The float corner radius is truncated to whole pixels before rounding.
        Bitmap result = TransformationUtils.roundedCorners(pool, toTransform, (int) drawable.getCornerRadius());
        Canvas canvas = new Canvas(result);
        int w = result.getWidth();
        int h = result.getHeight();
        // Sets bounds on the held drawable on every call, stretching it to this bitmap's size.
        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);
        // Detaches the result from the canvas before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), drawable.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Writes the drawable's hashCode as four big-endian bytes after the class-name bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(drawable.hashCode());
        byte[] data = buffer.array();
        messageDigest.update(data);
    }
}
