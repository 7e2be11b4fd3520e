/*
 * Reflection helper that puts a ToastHandlerWrapper in place of the Handler inside a Toast's
 * internal mTN object. The lookups of mTN and its mHandler field run once in the static
 * initializer. If either lookup fails, both fields can stay null, and hookToast then throws inside
 * its own try, prints the trace and leaves the toast unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 替换Toast内部的Handler，吞掉其处理消息时抛出的异常
 *
 */
public class ToastCompat extends Toast {
    public ToastCompat(Context context) {
        super(context);
    }

    private static Field toastTnField = null;
    private static Field handlerField = null;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public static void hookToast(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            // The wrapper keeps the original handler, so every message still reaches it.
            handlerField.set(tn, new ToastHandlerWrapper(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
