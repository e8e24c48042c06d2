/*
 * Holds one static, raw-typed map of settings that is filled once, when the class is first loaded.
 * Every key and every value put here is a String, including the numeric switches and the flag
 * "false", so whoever reads an entry must cast it and parse it themselves.
 */
package com;

import java.util.HashMap;

public class Params {

    /**
     * Public and mutable, so any code can change entries after the static block has run; lookups
     * return Object because the map has no type arguments.
     */
    public static HashMap ADParameter;
    static {

        ADParameter = new HashMap();

        ADParameter.put("variantName", "ym_cy_233_tb");   //安卓包子渠道名
        ADParameter.put("variantDesc", "Tobid");
        ADParameter.put("softCompany", "示例工作室");
        ADParameter.put("softRegistrationNumber","2023SR0217738");  //软件著作权登记号
        ADParameter.put("gameName","暴走烧脑");    //游戏名称

        ADParameter.put("projectName", "cocos2x_210003_tt");
        ADParameter.put("CSJAppID", "YOUR_CSJ_APP_ID");
        ADParameter.put("CSJVideoID", "YOUR_CSJ_VIDEO_ID");
        ADParameter.put("CSJFullVideoID", "YOUR_CSJ_FULL_VIDEO_ID");
        ADParameter.put("CSJBannerID", "YOUR_CSJ_BANNER_ID");
        ADParameter.put("CSJFeedID", "YOUR_CSJ_FEED_ID");
        ADParameter.put("CSJSplashID", "YOUR_CSJ_SPLASH_ID");

        ADParameter.put("BQAppName", "暴走烧脑");
        ADParameter.put("ToponProjectName", "cocos2x_210003_tt");

        // Switches are stored as text: "true" or "false" here, and "0" or "1" for the settings
        // below, as their comments describe.
        ADParameter.put("isHideNativeByScreen", "false");          // 原生广告此为false
        ADParameter.put("ShowBanner", "1");                        // Banner显示开关   0 关闭   1 打开
        ADParameter.put("BannerPosition", "0");                    // Banner显示位置   0 下  1 上
        ADParameter.put("MoreGamePosition", "center");             // 更多游戏位置
        // Two values are packed into one comma-separated string, so a reader has to split on the
        // comma.
        ADParameter.put("privacyPosition", "0,100");

        ADParameter.put("mainBannerShow", "1");                    // 大厅是否显示BannerAD（icon广告）1开 0关

        ADParameter.put("playBGM", "0");       // 关闭闭游戏本身的bgm 0  关  1 开

        ADParameter.put("packageTime", "1686802677885");
    }

    /**
     * Blocks instantiation; the class serves only as a holder for the static map.
     */
    private Params() {
    }


}
