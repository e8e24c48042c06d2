/*
 * Supplies fixed registration data for the Allot entry, binding both IUser and IPay
 * implementations.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister57fcff69e implements IRegisterRouter {
    
    @Override
    public Integer getLevel() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public String getName() {
        return "Allot";
    }
    
    @Override
    public String getSdkClass() {
        return "com.ym.sdk.allot.AllotSDK";
    }
    
    @Override
    public String getPluginClass() {
        return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.allot.AllotUser\",\"com.ym.sdk.base.IPay\":\"com.ym.sdk.allot.AllotPay\"}";
    }
}
