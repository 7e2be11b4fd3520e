/*
 * Renders a set of views into one RGB_565 bitmap using static settings. captureWidth,
 * captureHeight and scale start at -1 and must be set before captureViews, because the bitmap size
 * and canvas scale come from them. Each view is drawn at its on-screen location after
 * ViewRefresher.prepare().
 */
package com.bytedance.applog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewCapture {
    public static Bitmap screenshot;
    public static boolean captureEnabled;

    public static int captureWidth = -1, captureHeight = -1;
    public static int sampleRate = -1, viewCount = -1;
    public static double scale = -1;

    public static Bitmap captureViews(View[] views){
        Bitmap targetImage = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(targetImage);
        // The scale is applied before each translate, so screen positions are scaled too: with
        // scale 0.5, a view at (200, 400) lands at (100, 200) in the bitmap.
        canvas.scale((float)scale,(float)scale);
        int[] tempLocation = new int[2];
        ViewRefresher.prepare();
        for (int i=0; i<views.length; i++) {
            views[i].getLocationOnScreen(tempLocation);
            // save and restore undo each translate, so the next view's offset starts again from
            // the scaled origin.
            canvas.save();
            canvas.translate(tempLocation[0], tempLocation[1]);
            views[i].draw(canvas);
            canvas.restore();
        }
        return targetImage;
    }

}
