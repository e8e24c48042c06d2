/*
 * Supplies fixed registration data for SmallProgramSDK, whose classes sit outside the com.ym.sdk
 * packages used by the other entries.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegisterff0a22c76 implements IRegisterRouter {
    
    @Override
    public Integer getLevel() {
        return 50;
    }
    
    @Override
    public String getName() {
        return "SmallProgramSDK";
    }
    
    @Override
    public String getSdkClass() {
        return "com.xm.smallprogram.SmallProgramSDK";
    }
    
    @Override
    public String getPluginClass() {
        // The JSON keys stay com.ym.sdk.base interfaces, while the values name com.xm classes.
        return "{\"com.ym.sdk.base.IUser\":\"com.xm.smallprogram.SmallProgramSDKUser\",\"com.ym.sdk.base.IStats\":\"com.xm.smallprogram.SmallProgramSDKStats\"}";
    }
}
