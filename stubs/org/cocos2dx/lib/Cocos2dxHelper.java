// Stand-in for the Cocos engine's Cocos2dxHelper (org.cocos2dx.lib, shipped with the engine): runOnGLThread runs the work
// in order on one "GLThread" of its own, as the engine runs it on its render thread, not the UI thread.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxHelper {
    private static Handler glHandler;

    public static synchronized void runOnGLThread(Runnable runnable) {
        if (glHandler == null) {
            HandlerThread thread = new HandlerThread("GLThread");
            thread.start();
            glHandler = new Handler(thread.getLooper());
        }
        glHandler.post(runnable);
    }
}
