/*
 * Glide bitmap transformation that center-crops to the requested size, cuts the result into a
 * circle and strokes a colored ring on its edge. The constructor converts the border width from dp
 * to pixels once, and transform then runs the crop and the circle drawing in that order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 带边框圆形变换
 */
public class CircleBorderTransformation extends BitmapTransformation {

   private float borderWidth;
   private Paint borderPaint;

   public CircleBorderTransformation(final Context context, int borderWidthDp, int borderColor) {
      // Uses the system display density, so with density 3 a 2 dp border becomes 6 px.
      float borderWidthPixel = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
      this.borderWidth = borderWidthPixel;
      borderPaint = new Paint();
      borderPaint.setDither(true);
      borderPaint.setAntiAlias(true);
      borderPaint.setColor(borderColor);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(borderWidthPixel);
   }

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      Bitmap bitmap =  TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
      return cropCircle(pool, bitmap);
   }

   private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
      if (source == null) return null;

      // The square side is the shorter edge minus half the border, truncated. A 100x80 bitmap with
      // a 4 px border gives 78, and the offsets below then give x 11 and y 1.
      int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2f));

      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      final Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

      Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);

      Paint paint = new Paint();
      // The CLAMP shader paints the squared pixels only inside the circle drawn next, so the
      // corners stay transparent in the ARGB_8888 result.
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);

      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);

      if (borderPaint != null) {
         // A stroke is centered on its path, so pulling the radius in by half the width keeps the
         // whole ring inside the bitmap.
         float borderRadius = r - borderWidth / 2f;
         canvas.drawCircle(r, r, borderRadius, borderPaint);
      }
      return result;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {

   }
}
