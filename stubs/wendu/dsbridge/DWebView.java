// Stand-in for DSBridge's DWebView (com.github.wendux:DSBridge-Android, JitPack only): the app only casts a WebView to it.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {
    /**
     * Plain WebView; DSBridge's constructor also installs its bridge.
     */
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
