/*
 * Callback that receives a countdown value as an int number of seconds.
 */
package unnamed;

/**
 * 功能：倒计时监听
 */
public interface CountdownListener {
    void onCountdown(int second);
}
