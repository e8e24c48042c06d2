/*
 * Registers the AdAppSdk entry as fixed values returned through the IRegisterRouter methods.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister15cb91eb1 implements IRegisterRouter {
    
    @Override
    public Integer getLevel() {
        return 50;
    }
    
    @Override
    public String getName() {
        return "AdAppSdk";
    }
    
    @Override
    public String getSdkClass() {
        return "com.ym.sdk.ymad.AdApplication";
    }
    
    @Override
    public String getPluginClass() {
        // JSON object mapping an interface name to its implementing class name; here it holds a
        // single IApp entry.
        return "{\"com.ym.sdk.base.IApp\":\"com.ym.sdk.ymad.AdAppSdkApp\"}";
    }
}
