/*
 * Holds a countdown TextView weakly so the target never keeps it alive; getTextView gives null if
 * none was given or the view was collected.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 功能：弱引用文本显示监听
 */
public abstract  class WeakTextTarget implements CountdownListener {

    private WeakReference<TextView> textViewRef;

    public WeakTextTarget(TextView textView) {
        if (textView != null) {
            textViewRef = new WeakReference<>(textView);
        }
    }

    protected TextView getTextView() {
        return textViewRef == null ? null : textViewRef.get();
    }
}
