// Stand-in for the Cocos engine's JS bridge (org.cocos2dx.lib, shipped with the engine): the game's scripts are not
// here, so a script sent to the game is logged and kept, in order, for whoever plays the game's part.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static synchronized int evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        scripts.add(script);
        return 1;
    }

    /** The scripts sent to the game so far, oldest first. */
    public static synchronized List<String> getScripts() {
        return new ArrayList<>(scripts);
    }
}
