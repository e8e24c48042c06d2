/*
 * Singleton that forwards ad and event notifications to the JavaScript layer. Each public method
 * logs its input and hands the strings to one of two java2js overloads. Each overload posts a
 * Runnable to the Cocos2d-x GL thread, which builds a cc.sdk call string and evaluates it. Show,
 * close, reward and show-failure events go to adCallBack as "type#spot"; company info, parameters
 * and channel go to eventCallBack as a single escaped string.
 */
package com.ad;

import com.ym.sdk.utils.LogUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdEvent {

    /**
     * Holder class: INSTANCE is created when the holder is first loaded, which is the first
     * getInstance call, and the JVM's class initialisation ensures only one instance exists
     * without explicit locking.
     */
    private static class AdEventInstance {
        private static final AdEvent INSTANCE = new AdEvent();
    }

    private AdEvent() {
    }

    public static AdEvent getInstance() {
        return AdEvent.AdEventInstance.INSTANCE;
    }

    public void onAdShow(String adType, String adSpot) {
        LogUtil.d("cocos2xgame", "ad call cocos onAdShow: " + adType + " -> " + adSpot);
        java2js("onAdShow", adType, adSpot);
    }

    public void onAdClose(String adType, String adSpot) {
        LogUtil.d("cocos2xgame", "ad call cocos onAdClose: " + adType + " -> " + adSpot);
        java2js("onAdClose", adType, adSpot);
    }

    public void onUserReward(String adType, String adSpot) {
        LogUtil.d("cocos2xgame", "ad call cocos onUserReward: " + adType + " -> " + adSpot);
        java2js("onUserReward", adType, adSpot);
    }

    public void onAdShowFail(String adType, String adSpot) {
        LogUtil.d("cocos2xgame", "ad call cocos onAdShowFail: " + adType + " -> " + adSpot);
        java2js("onAdShowFail", adType, adSpot);
    }

    public void showCompanyInfo(String companyInfo) {
        LogUtil.d("cocos2xgame", "ad call cocos showCompanyInfo");
        // The event name sent to JavaScript is "IsShowCompanyInfo", not the method name.
        java2js("IsShowCompanyInfo", companyInfo);
    }

    public void passParameter(String adParams) {
        LogUtil.d("cocos2xgame", "ad call cocos passParameter");

        java2js("passParameter", adParams);
    }

    public void setAdChannel(String channel){
        LogUtil.d("cocos2xgame", "ad call cocos setAdChannel: " + channel);

        java2js("setAdChannel", channel);
    }

    /**
     * adType and adSpot are inserted without escaping, so they must not contain double quotes or
     * backslashes. For example, onAdClose("RewardVideoAD","GetTips") evaluates
     * cc.sdk.adCallBack("onAdClose","RewardVideoAD#GetTips").
     */
    private void java2js(final String event, final String adType, final String adSpot) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String adStatus = "\"" + event + "\",";
                String adName = "\"" + adType + "#" + adSpot + "\"";
                String evalString = "cc.sdk.adCallBack(" + adStatus + adName
                        + ")";

                LogUtil.e("cocos2xgame", "java2js" + evalString);

                Cocos2dxJavascriptJavaBridge.evalString(evalString);
            }
        });
    }
    /**
     * The two-argument form calls cc.sdk.eventCallBack instead of adCallBack. Its detail, such as
     * passParameter's JSON, has backslashes and double quotes escaped so the string stays whole.
     */
    private void java2js(final String event, final String eventDetail) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String adStatus = "\"" + event + "\",";
                // Backslashes are doubled before quotes are escaped; doing it the other way round
                // would double the backslashes added for the quotes. For example, {"a":"b"}
                // becomes {\"a\":\"b\"}.
                String adName = "\"" + eventDetail.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                String evalString = "cc.sdk.eventCallBack(" + adStatus + adName
                        + ")";
                // The thread name is appended to the log to show which thread actually evaluates
                // the call.
                LogUtil.e("cocos2xgame", "java2js" + evalString+ Thread.currentThread().getName());

                Cocos2dxJavascriptJavaBridge.evalString(evalString);
            }
        });
    }
}
