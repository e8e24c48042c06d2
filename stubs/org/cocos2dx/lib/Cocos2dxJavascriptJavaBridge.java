// Stand-in for the Cocos engine's script bridge: it evaluates nothing, and logs each script line
// under the tag "Cocos2dxJavascriptJavaBridge" so that the example shows it and tests read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
