/*
 * Shows text toasts through one cached Toast, so a new message replaces the one on screen instead
 * of waiting behind it. makeToast builds separate toasts for callers that show them on their own.
 * The shared toast is created lazily from the application context on the main thread. On API level
 * 25 its handler is wrapped through ToastCompat. Both show methods run at once when called on the
 * main thread and are posted there otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastUtils {

    private static Toast cachedToast;

    /**
     * 提示文字，之前的提示将被覆盖
     */
    public static void showToast(final Context context, final String text) {
        // Called off the main thread, the context and text are captured and used once the posted
        // task runs.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (null == cachedToast) {
                    synchronized (ToastUtils.class) {
                        if (null == cachedToast) {
                            cachedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                            if (Build.VERSION.SDK_INT == 25){
                                ToastCompat.hookToast(cachedToast);
                            }
                        }
                    }
                }
                cachedToast.setText(text);  //后设置的 text 替换之前设置的
                cachedToast.show();
            }
        }, false);
    }

    /**
     * 提示文字，之前的提示将被覆盖
     */
    public static void showToastWithDuration(final Context context, final String text, final boolean isLong) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // isLong matters only on the call that creates the shared toast; every later call
                // keeps the duration chosen at creation, including the long duration when
                // showToast created it.
                if (null == cachedToast) {
                    synchronized (ToastUtils.class) {
                        if (null == cachedToast) {
                            cachedToast = Toast.makeText(context.getApplicationContext(), "", isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                            if (Build.VERSION.SDK_INT == 25){
                                ToastCompat.hookToast(cachedToast);
                            }
                        }
                    }
                }
                cachedToast.setText(text);  //后设置的 text 替换之前设置的
                cachedToast.show();
            }
        }, false);
    }

    /**
     * Returns a new Toast on each call, not yet shown, so the caller decides when to show it.
     */
    public static Toast makeToast(Context context, CharSequence text,
                                  int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        //兼容Android 7.1 (API 25)
        if (Build.VERSION.SDK_INT == 25){
            ToastCompat.hookToast(toast);
        }
        return toast;
    }

    public static Toast makeToastFromRes(Context context, int resId, int duration) {
        // Resolves the string resource with the given context, then builds the toast through
        // makeToast.
        return makeToast(context, context.getResources().getText(resId), duration);
    }
}
