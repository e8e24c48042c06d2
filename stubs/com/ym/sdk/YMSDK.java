// Stand-in for the SDK's entry point. ydk is the channel code that the host sets; getParams reads
// the build's settings in com.Params. The ad, analytics and result services are not rebuilt: each
// logs what it got under the tag "YMSDK".
package com.ym.sdk;

import android.util.Log;

import com.Params;

public class YMSDK {

    public static String ydk;

    private static final YMSDK INSTANCE = new YMSDK();

    public static YMSDK getInstance() {
        return INSTANCE;
    }

    public static String getParams(String key) {
        return (String) Params.ADParameter.get(key);
    }

    public void ADEvent(String adType, String adSpot) {
        Log.i("YMSDK", "ADEvent " + adType + " " + adSpot);
    }

    public void reportEvent(String type, String channel, String name, String value) {
        Log.i("YMSDK", "reportEvent " + type + " " + channel + " " + name + " " + value);
    }

    public void onResult(int code, String msg) {
        Log.i("YMSDK", "onResult " + code + " " + msg);
    }
}
