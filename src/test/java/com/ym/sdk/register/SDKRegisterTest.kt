/*
 * Checks that the six SDK registers, sorted by level, put Allot first at the highest level. It
 * also checks that each register's name, SDK class and plugin map (interface to class) come out in
 * the expected order.
 */
package com.ym.sdk.register

import example.plugins
import example.registers

import org.junit.Assert.assertEquals
import org.junit.Test

class SDKRegisterTest {

    @Test
    fun theRouterReadsAllotFirstThenEachRegistersSdkAndPlugins() {
        // Allot's level is Integer.MAX_VALUE, so the descending sort always places it first.
        assertEquals(Integer.MAX_VALUE, registers[0].level)
        assertEquals(
            listOf(
                "Allot com.ym.sdk.allot.AllotSDK {com.ym.sdk.base.IUser=com.ym.sdk.allot.AllotUser, com.ym.sdk.base.IPay=com.ym.sdk.allot.AllotPay}",
                "AdAppSdk com.ym.sdk.ymad.AdApplication {com.ym.sdk.base.IApp=com.ym.sdk.ymad.AdAppSdkApp}",
                "UMSDK com.ym.sdk.umsdk.UMSDK {com.ym.sdk.base.IStats=com.ym.sdk.umsdk.UMSDKStats, com.ym.sdk.base.IUser=com.ym.sdk.umsdk.UMSDKUser, com.ym.sdk.base.IApp=com.ym.sdk.umsdk.UMSDKApp}",
                "AdSDK com.ym.sdk.ymad.AdSDK {com.ym.sdk.base.IUser=com.ym.sdk.ymad.AdSDKUser}",
                "RegisterSdk com.ym.sdk.register.RegisterSdk {com.ym.sdk.base.IUser=com.ym.sdk.register.RegisterSdkUser}",
                "SmallProgramSDK com.xm.smallprogram.SmallProgramSDK {com.ym.sdk.base.IUser=com.xm.smallprogram.SmallProgramSDKUser, com.ym.sdk.base.IStats=com.xm.smallprogram.SmallProgramSDKStats}"
            ),
            registers.map { "${it.name} ${it.sdkClass} ${it.plugins()}" }
        )
    }
}
