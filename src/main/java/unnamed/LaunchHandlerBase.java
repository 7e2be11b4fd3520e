/*
 * Supplies the chain walk for launch handlers, so subclasses only write tryLaunch.
 */
package unnamed;

import android.content.Context;

public abstract class LaunchHandlerBase implements LaunchHandler {
    protected LaunchHandler next;
    
    @Override
    public boolean handle(Context context, String launchParams) {
        // Each handler gets first try. On false the request recurses into next, and the end of the
        // chain gives false, so the result is true only if some handler claimed it.
        if (tryLaunch(context, launchParams)) {
            return true;
        }
        LaunchHandler next = this.next;
        if (next != null) {
            return next.handle(context, launchParams);
        }
        return false;
    }
    
    /**
     * 尝试处理启动，由子类实现
     * @param context 上下文
     * @param launchParams 启动参数
     * @return 是否处理成功
     */
    public abstract boolean tryLaunch(Context context, String launchParams);
    
    @Override
    public void setNext(LaunchHandler handler) {
        this.next = handler;
    }
    
    @Override
    public LaunchHandler getNext() {
        return next;
    }
}
