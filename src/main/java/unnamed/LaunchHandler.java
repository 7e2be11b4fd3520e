/*
 * One link in a handler chain: handle either claims a launch request or defers to the next link.
 */
package unnamed;

import android.content.Context;

public interface LaunchHandler {
    // 获取下一个处理器
    LaunchHandler getNext();
    // 设置下一个处理器
    void setNext(LaunchHandler handler);
    // 处理启动请求
    boolean handle(Context context, String launchParams);
}
