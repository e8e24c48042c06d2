/*
 * Supplies fixed registration data for RegisterSdk, whose SDK class lives in this same register
 * package.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegisterde6cd2fbb implements IRegisterRouter {
    
    @Override
    public Integer getLevel() {
        return 50;
    }
    
    @Override
    public String getName() {
        return "RegisterSdk";
    }
    
    @Override
    public String getSdkClass() {
        return "com.ym.sdk.register.RegisterSdk";
    }
    
    @Override
    public String getPluginClass() {
        // Single-key JSON object binding IUser to its implementing class.
        return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.register.RegisterSdkUser\"}";
    }
}
