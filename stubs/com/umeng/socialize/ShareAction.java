// Stand-in for Umeng share's ShareAction (com.umeng.umsdk:share-core): hands the text, image or web page to the
// platform's app with an ACTION_SEND intent, and reports onResult once the app took it, onError otherwise.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Never calls the listener's onStart or onCancel, unlike Umeng, which calls onStart before
     * sharing.
     */
    public void share() {
        Throwable failure = null;
        try {
            if (platform == null) {
                throw new IllegalStateException("no platform set");
            }
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            activity.startActivity(buildIntent());
        } catch (Exception e) {
            failure = e;
        }
        if (listener != null) {
            UMShareListener callback = listener;
            Throwable error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (error == null) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, error);
                }
            });
        }
    }

    private Intent buildIntent() throws IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getPackageName());
        intent.setType("text/plain");
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (web != null) {
            if (web.getTitle() != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
            append(body, web.getDescription());
            append(body, web.getUrl());
        }
        if (image != null) {
            File file = image.getFile();
            if (file == null && image.getBitmap() != null) {
                file = save(image.getBitmap());
            }
            if (file != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                append(body, image.getUrl());
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void append(StringBuilder body, String part) {
        if (part != null && !part.isEmpty()) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }

    private File save(Bitmap bitmap) throws IOException {
        File file = new File(activity.getCacheDir(), "umshare_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
