/*
 * Supplies fixed registration data for the AdSDK entry, which shares the com.ym.sdk.ymad package
 * with AdAppSdk.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister29c312f3a implements IRegisterRouter {
    
    @Override
    public Integer getLevel() {
        return 50;
    }
    
    @Override
    public String getName() {
        return "AdSDK";
    }
    
    @Override
    public String getSdkClass() {
        return "com.ym.sdk.ymad.AdSDK";
    }
    
    @Override
    public String getPluginClass() {
        // Binds only IUser, as a single-key JSON object.
        return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.ymad.AdSDKUser\"}";
    }
}
