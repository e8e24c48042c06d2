// Stand-in for the SDK router's interface, which the registers in com.ym.sdk.register implement.
package com.ym.sdk.router;

public interface IRegisterRouter {

    Integer getLevel();

    String getName();

    String getSdkClass();

    String getPluginClass();
}
