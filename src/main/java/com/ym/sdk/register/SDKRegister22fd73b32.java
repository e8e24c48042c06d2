/*
 * Supplies fixed registration data for the UMSDK entry through the IRegisterRouter methods.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister22fd73b32 implements IRegisterRouter {
    
    @Override
    public Integer getLevel() {
        return 50;
    }
    
    @Override
    public String getName() {
        return "UMSDK";
    }
    
    @Override
    public String getSdkClass() {
        return "com.ym.sdk.umsdk.UMSDK";
    }
    
    @Override
    public String getPluginClass() {
        // Three interface-to-class pairs in one JSON object, so this entry binds IStats, IUser and
        // IApp implementations together.
        return "{\"com.ym.sdk.base.IStats\":\"com.ym.sdk.umsdk.UMSDKStats\",\"com.ym.sdk.base.IUser\":\"com.ym.sdk.umsdk.UMSDKUser\",\"com.ym.sdk.base.IApp\":\"com.ym.sdk.umsdk.UMSDKApp\"}";
    }
}
