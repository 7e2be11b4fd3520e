/*
 * Shows each countdown value as text such as "5s" in a weakly held TextView, and hides the view
 * once the value drops below zero, after that value's text was already written.
 */
package unnamed;

import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.utils.common.ViewUtils;

/**
 * 功能：倒计时文本显示
 */
public class CountdownTextTarget extends WeakTextTarget{

    public CountdownTextTarget(TextView textView) {
        super(textView);
    }

    @Override
    public void onCountdown(int second) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format("%ds",second));
        }
        if (second < 0) {
            ViewUtils.hide(textView);
        }
    }
}
