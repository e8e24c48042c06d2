// Stand-in for the SDK's constants: the channel is the build's variant, its name or description.
package com.qiyimao;

import com.ym.sdk.YMSDK;

public class Constants {

    public static String getChannel(boolean name) {
        return YMSDK.getParams(name ? "variantName" : "variantDesc");
    }
}
