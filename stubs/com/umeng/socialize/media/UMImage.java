// Stand-in for Umeng share's UMImage (com.umeng.umsdk:share-core): an image to share, from a bitmap, a file or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Umeng's UMImage can also be made from a drawable resource id or from bytes; this one cannot.
 */
public class UMImage {
    final Context context;
    final Bitmap bitmap;
    final File file;
    final String url;
    UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this(context, bitmap, null, null);
    }

    public UMImage(Context context, File file) {
        this(context, null, file, null);
    }

    public UMImage(Context context, String url) {
        this(context, null, null, url);
    }

    private UMImage(Context context, Bitmap bitmap, File file, String url) {
        this.context = context;
        this.bitmap = bitmap;
        this.file = file;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }
}
