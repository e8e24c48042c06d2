/*
 * Static bridge between the Cocos2d-x JavaScript game and the YMSDK layer. showAd ignores its
 * arguments and fires a fixed series of show, reward and close callbacks straight into JavaScript
 * for three reward points. closeAd and umEvent log their input and forward it to YMSDK. enterGame
 * first sends the parameter JSON and then the ad channel to JavaScript through AdEvent, and
 * finally reports result code 5 as "true" or "false". getParams builds that JSON by reading stored
 * user parameters on a worker thread and waiting for the result.
 */
package com.ad;

import com.cocos.service.SDKWrapper;
import com.qiyimao.Constants;
import com.xm.newcmysdk.database.DatabaseUtils;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;


public class AdCall {

    private static String msgStr = "";

    private AdCall() {
    }

    /**
     * 不展示广告，直接向游戏回调各奖励点的展示、奖励和关闭事件
     * @param adType
     * @param adSpot
     */
    public static void showAd(String adType, String adSpot,String customRuleData) {
        // Each point gets four calls in order: show, reward tagged "RewardVideoAD", reward again
        // tagged "12", then close. These are evaluated on the caller's thread, whereas AdEvent
        // posts its calls through runOnGLThread.
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onAdShow\",\"RewardVideoAD#Unlock_More_LevelId\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onUserReward\",\"RewardVideoAD#Unlock_More_LevelId\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onUserReward\",\"12#Unlock_More_LevelId\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onAdClose\",\"RewardVideoAD#Unlock_More_LevelId\")");

        // The same four-step series for the GetTips point.
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onAdShow\",\"RewardVideoAD#GetTips\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onUserReward\",\"RewardVideoAD#GetTips\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onUserReward\",\"12#GetTips\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onAdClose\",\"RewardVideoAD#GetTips\")");

        // The same series for FindDiffAddTime.
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onAdShow\",\"RewardVideoAD#FindDiffAddTime\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onUserReward\",\"RewardVideoAD#FindDiffAddTime\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onUserReward\",\"12#FindDiffAddTime\")");
        Cocos2dxJavascriptJavaBridge.evalString("cc.sdk.adCallBack(\"onAdClose\",\"RewardVideoAD#FindDiffAddTime\")");

    }

    public static void closeAd(String adType, String adSpot,String customRuleData) {
        // msgStr is static, so it holds only the text of the latest call, and it is used just for
        // this log line.
        msgStr = String.format("adType -> %s adSpot -> %s args -> %s", adType, adSpot, customRuleData);
        LogUtil.d("cocos2xgame", "closeAd: " + msgStr);
        // customRuleData is logged but not forwarded; only the type and spot reach ADEvent.
        YMSDK.getInstance().ADEvent(adType, adSpot);
    }

    public static void umEvent(String eventName, String eventValue) {
        LogUtil.d("cocos2xgame", "umEvent: " + eventName + "->" + eventValue);
        // The first two arguments are fixed strings, so every game event is reported under the
        // same category and tag.
        YMSDK.getInstance().reportEvent("GAME", "countly", eventName, eventValue);
    }

    public static void enterGame() {
        // getParams is called for its side effect of posting passParameter, and its return value
        // is dropped; it runs before setAdChannel, so the two events are posted in that order.
        getParams();
        setAdChannel();
        // The result is "true" only when ydk is "404" or "103" and variantName is not
        // "ym_cy_dyadzb". For example, ydk "103" with "ym_cy_233_tb" gives "true", while ydk "404"
        // with "ym_cy_dyadzb" gives "false". ydk is compared with the literal on the left, so a
        // null ydk gives "false".
        if (("404".equals(YMSDK.ydk) || "103".equals(YMSDK.ydk)) && !YMSDK.getParams("variantName").equals("ym_cy_dyadzb")) {
            YMSDK.getInstance().onResult(5, "true");
        } else {
            YMSDK.getInstance().onResult(5, "false");
        }
    }

    /**
     * Produces JSON shaped like {"ydk":…,"<channel>":{user fields}}, where the second key comes
     * from getChannel(true). On a JSONException it returns "" and passParameter is never called.
     */
    public static String getParams() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ydk",YMSDK.ydk);
            jsonObject.put(Constants.getChannel(true),getDatabase());

            String parameterStr = jsonObject.toString();
            AdEvent.getInstance().passParameter(parameterStr);
            LogUtil.d("cocos2xgame", "parameterStr: " + parameterStr);
            return parameterStr;
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The read runs on a new single-thread executor, but future.get() blocks, so the caller still
     * waits. If the task fails or the wait is interrupted, the empty object created at the start
     * is returned. The finally block shuts the executor down so that each call's thread ends.
     */
    private static JSONObject getDatabase() {
        JSONObject object = new JSONObject();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<JSONObject> future = executor.submit(() -> {
            JSONObject userFields = new JSONObject();
            String userParams = DatabaseUtils.Companion.getInstance().getSpecifyUser(SDKWrapper.getInstance().getContext()).getParams();
            // Only an empty string skips parsing. If parsing or a getJSONObject lookup throws, the
            // trace is printed and any fields put before the failure are still returned.
            if(!"".equals(userParams)){
                try {
                    JSONObject params = new JSONObject(userParams);

                    if(params.has("ps")){
                        // Inner keys are renamed, and a missing key becomes "" through optString.
                        // For example, {"ps":{"adLimit":"3"}} yields limit_AD "3", largeAd_point
                        // "" and largeAd_loop "".
                        userFields.put("limit_AD",params.getJSONObject("ps").optString("adLimit", ""));
                        userFields.put("largeAd_point",params.getJSONObject("ps").optString("largeAdPoint", ""));
                        userFields.put("largeAd_loop",params.getJSONObject("ps").optString("largeAdLoop", ""));
                    }

                    if(params.has("NativeAD_S")){
                        // loopAd is read separately from NativeAD_S and NativeAD_L, into loop_S
                        // and loop_L.
                        userFields.put("loop_S",params.getJSONObject("NativeAD_S").optString("loopAd", ""));
                    }

                    if(params.has("NativeAD_L")){
                        userFields.put("loop_L",params.getJSONObject("NativeAD_L").optString("loopAd", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return userFields;
        });
        try {

            object = future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
        return object;
    }

    private static void setAdChannel() {
        // This uses getChannel(false), while getParams keys its JSON with getChannel(true).
        AdEvent.getInstance().setAdChannel(Constants.getChannel(false));
    }
}
