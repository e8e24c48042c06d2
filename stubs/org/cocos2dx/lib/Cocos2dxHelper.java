// Stand-in for the Cocos engine's helper: runOnGLThread runs each task, in order, on one engine
// thread of its own, named "GLThread".
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {

    private static final ExecutorService GL_THREAD =
            Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "GLThread"));

    public static void runOnGLThread(Runnable runnable) {
        GL_THREAD.execute(runnable);
    }
}
