/*
 * Checks under Robolectric what AdCall and AdEvent send to the game's script and to the SDK, read
 * back from Robolectric's log. Each test starts the wrapper with a fresh activity and ydk "404".
 * The engine thread is drained after each test, so work queued there finishes before the next test
 * begins. Stored user parameters come through DatabaseUtils and are expected as a JSON object
 * under the "ym_cy_233_tb" key.
 */
package com.ad

import com.Params
import com.cocos.service.SDKWrapper
import com.xm.newcmysdk.database.DatabaseUtils
import com.ym.sdk.YMSDK

import example.drainEngine
import example.newActivity
import example.scriptLines
import example.sdkCalls

import java.util.concurrent.CountDownLatch

import org.cocos2dx.lib.Cocos2dxHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdCallTest {
    private val activity = newActivity()

    @Before
    fun start() {
        SDKWrapper.getInstance().init(activity)
        // The second enterGame test changes ydk and depends on this reset for the tests after it.
        YMSDK.ydk = "404"
    }

    @After
    fun drain() = drainEngine()

    private fun storeParams(params: String) = DatabaseUtils.instance.saveUser(activity, params)

    @Test
    fun enterGamePassesParametersThenChannelAndTellsTheSdk() {
        storeParams("""{"ps":{"adLimit":"3"}}""")

        AdCall.enterGame()
        // enterGame hands its script calls to the engine thread, so the lines are read only after
        // draining it.
        drainEngine()

        // Only adLimit is stored, so both large-ad fields come out as empty strings and no loop_S
        // or loop_L appears.
        assertEquals(
            listOf(
                """cc.sdk.eventCallBack("passParameter","{\"ydk\":\"404\",\"ym_cy_233_tb\":{\"limit_AD\":\"3\",\"largeAd_point\":\"\",\"largeAd_loop\":\"\"}}")""",
                """cc.sdk.eventCallBack("setAdChannel","Tobid")"""
            ),
            scriptLines()
        )
        assertEquals(listOf("onResult 5 true"), sdkCalls())
    }

    @Test
    fun enterGameResultIsTrueOnlyFor404And103OutsideDyadzb() {
        // With the default variant, "103" gives true and "405" gives false. Then "404" under the
        // "ym_cy_dyadzb" variant gives false, matching the three results in order.
        for (ydk in listOf("103", "405")) {
            YMSDK.ydk = ydk
            AdCall.enterGame()
        }
        YMSDK.ydk = "404"
        Params.ADParameter["variantName"] = "ym_cy_dyadzb"
        try {
            AdCall.enterGame()
        } finally {
            Params.ADParameter["variantName"] = "ym_cy_233_tb"
        }
        assertEquals(listOf("onResult 5 true", "onResult 5 false", "onResult 5 false"), sdkCalls())
    }

    @Test
    fun getParamsMapsTheStoredUsersParams() {
        // Each stored key is expected under a new name: adLimit as limit_AD, largeAdPoint as
        // largeAd_point, largeAdLoop as largeAd_loop, and the loopAd of NativeAD_S and NativeAD_L
        // as loop_S and loop_L.
        storeParams("""{"ps":{"adLimit":"3","largeAdPoint":"2","largeAdLoop":"1"},""" +
            """"NativeAD_S":{"loopAd":"30"},"NativeAD_L":{"loopAd":"60"}}""")

        assertEquals(
            """{"ydk":"404","ym_cy_233_tb":{"limit_AD":"3","largeAd_point":"2","largeAd_loop":"1",""" +
                """"loop_S":"30","loop_L":"60"}}""",
            AdCall.getParams()
        )
    }

    @Test
    fun getParamsGivesAnEmptyObjectForEmptyParamsAndKeepsWhatCameBeforeABrokenPart() {
        // Nothing stored yet gives an empty inner object.
        assertEquals("""{"ydk":"404","ym_cy_233_tb":{}}""", AdCall.getParams())

        // NativeAD_S is a string, not an object. The ps fields are kept, but loop_L from the later
        // NativeAD_L is missing too.
        storeParams("""{"ps":{"adLimit":"3"},"NativeAD_S":"broken","NativeAD_L":{"loopAd":"60"}}""")
        assertEquals(
            """{"ydk":"404","ym_cy_233_tb":{"limit_AD":"3","largeAd_point":"","largeAd_loop":""}}""",
            AdCall.getParams()
        )
    }

    @Test
    fun showAdGivesEachSpotShowTwoRewardsAndClose() {
        AdCall.showAd("RewardVideoAD", "GetTips", "")

        // One showAd call is expected to answer for three spots, not just the one asked for. Each
        // spot gets a show, a reward under the ad type, a reward under "12", then a close.
        val expected = listOf("Unlock_More_LevelId", "GetTips", "FindDiffAddTime").flatMap {
            listOf("onAdShow\",\"RewardVideoAD#$it", "onUserReward\",\"RewardVideoAD#$it",
                "onUserReward\",\"12#$it", "onAdClose\",\"RewardVideoAD#$it")
        }.map { "cc.sdk.adCallBack(\"$it\")" }
        assertEquals(expected, scriptLines())
    }

    @Test
    fun closeAdAndUmEventReachTheSdk() {
        AdCall.closeAd("RewardVideoAD", "GetTips", "{}")
        AdCall.umEvent("level_start", "3")

        assertEquals(listOf("ADEvent RewardVideoAD GetTips", "reportEvent GAME countly level_start 3"), sdkCalls())
    }

    @Test
    fun adEventReachesTheScriptOnTheEngineThread() {
        val engineBusy = CountDownLatch(1)
        // Holding the engine thread on a latch shows the events are queued rather than run on the
        // caller's thread: nothing is logged until the latch opens and the engine is drained.
        Cocos2dxHelper.runOnGLThread { engineBusy.await() }
        val events = AdEvent.getInstance()

        events.onAdShow("RewardVideoAD", "GetTips")
        events.onAdClose("RewardVideoAD", "GetTips")
        events.onUserReward("RewardVideoAD", "GetTips")
        events.onAdShowFail("InterstitialAD", "Pause")
        events.showCompanyInfo("1")
        events.passParameter("{}")
        events.setAdChannel("Tobid")
        assertTrue(scriptLines().isEmpty())
        engineBusy.countDown()
        drainEngine()

        assertEquals(
            listOf(
                """cc.sdk.adCallBack("onAdShow","RewardVideoAD#GetTips")""",
                """cc.sdk.adCallBack("onAdClose","RewardVideoAD#GetTips")""",
                """cc.sdk.adCallBack("onUserReward","RewardVideoAD#GetTips")""",
                """cc.sdk.adCallBack("onAdShowFail","InterstitialAD#Pause")""",
                """cc.sdk.eventCallBack("IsShowCompanyInfo","1")""",
                """cc.sdk.eventCallBack("passParameter","{}")""",
                """cc.sdk.eventCallBack("setAdChannel","Tobid")"""
            ),
            scriptLines()
        )
    }
}
