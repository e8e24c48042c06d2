// Stand-in for the Cocos service wrapper: it holds the context that the game's activity gives it
// at start through init(Context).
package com.cocos.service;

import android.content.Context;

public class SDKWrapper {

    private static final SDKWrapper INSTANCE = new SDKWrapper();

    private Context context;

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
