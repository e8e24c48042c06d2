/*
 * Runs the three parts in turn in a single test. First come the game's AdCall and AdEvent calls,
 * with their script lines and SDK calls printed after the engine is drained. Next, every ad source
 * runs against its own fill. Last, each register's level, name, class and plugins are printed. The
 * ad sources share one activity and one PrintingLifecycle; each gets a fresh container, and the
 * content view is emptied after each, so the window's tag lookups find only the current source's
 * views.
 */
package example

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.ad.AdCall
import com.ad.AdEvent
import com.calvimex.beiziad.ad.BeiZiSplashAd
import com.calvimex.tobidad.ad.ToBidBannerAd
import com.calvimex.tobidad.ad.ToBidInsertAd
import com.calvimex.tobidad.ad.ToBidNativeAd
import com.calvimex.tobidad.ad.ToBidRewardVideo
import com.calvimex.tobidad.ad.ToBidSplashAd
import com.cocos.service.SDKWrapper
import com.windmill.sdk.PlacementFill
import com.xm.cmycontrol.adsource.IAdSource
import com.xm.newcmysdk.database.DatabaseUtils
import com.ym.sdk.YMSDK

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The example: plays the game, the ad framework and the SDK's router around the project's code,
 * with Robolectric's log on standard output. Run by the README's start command, not by its tests.
 */
@RunWith(RobolectricTestRunner::class)
class HostsExample {

    @Test
    fun run() {
        // Routing Robolectric's log to standard output makes the script and SDK lines visible
        // while the example runs.
        ShadowLog.stream = System.out
        val activity = newActivity()

        println("== The game")
        SDKWrapper.getInstance().init(activity)
        YMSDK.ydk = "404"
        DatabaseUtils.instance.saveUser(activity, """{"ps":{"adLimit":"3","largeAdPoint":"2","largeAdLoop":"1"},""" +
            """"NativeAD_S":{"loopAd":"30"},"NativeAD_L":{"loopAd":"60"}}""")
        AdCall.enterGame()
        AdCall.getParams()
        AdCall.showAd("RewardVideoAD", "GetTips", "")
        AdCall.closeAd("RewardVideoAD", "GetTips", "{}")
        AdCall.umEvent("level_start", "3")
        // These events are queued for the engine thread; drainEngine below waits for them before
        // the lines are printed.
        AdEvent.getInstance().run {
            onAdShow("RewardVideoAD", "GetTips")
            onAdClose("RewardVideoAD", "GetTips")
            onUserReward("RewardVideoAD", "GetTips")
            onAdShowFail("InterstitialAD", "Pause")
            showCompanyInfo("1")
        }
        drainEngine()
        scriptLines().forEach { println("script <- $it") }
        sdkCalls().forEach { println("SDK <- $it") }

        println("== The ad framework")
        PlacementFill.set("banner", PlacementFill(listOf("12", "40", "7")))
        PlacementFill.set("interstitial", PlacementFill(listOf("25")))
        PlacementFill.set("express", PlacementFill(listOf("18"), true, "Express ad"))
        PlacementFill.set("self", PlacementFill(listOf("5"), false, "Self-rendered ad", "Laid out by NativeAdRender"))
        PlacementFill.set("reward", PlacementFill(listOf("30")))
        PlacementFill.set("splash", PlacementFill(listOf("50")))
        val lifecycle = PrintingLifecycle()
        val window = activity.window.decorView as ViewGroup
        // Native runs twice, once with express items and once self-rendered. The last
        // interstitial's empty id exercises the failure path.
        val sources = listOf(
            ToBidBannerAd() to "banner", ToBidInsertAd() to "interstitial", ToBidNativeAd() to "express",
            ToBidNativeAd() to "self", ToBidRewardVideo() to "reward", ToBidSplashAd() to "splash",
            BeiZiSplashAd() to "beizi", ToBidInsertAd() to ""
        )
        for ((source, posId) in sources) {
            println("-- ${source.javaClass.simpleName} at \"$posId\"")
            val container = activity.newContainer()
            source.init(activity, lifecycle, posId)
            // loadAd is called on every source, including those that already start loading in
            // init; idling then runs the posted load before show.
            source.loadAd()
            idleMain()
            show(source, activity, container)
            idleMain()
            // When no view carries the tag, as after a failed load, the click is skipped.
            window.findViewWithTag<View>("ad")?.performClick()
            window.findViewWithTag<View>("control")?.performClick()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            if (source is ToBidSplashAd) {
                // The eye ad shrinks through an animation, so a second of looper time passes
                // before its scale and position are read.
                idleMain(1000)
                val eye = content.getChildAt(content.childCount - 1)
                println("splash-eye ad zoomed out to ${eye.scaleX} x ${eye.scaleY} at ${eye.x}, ${eye.y}")
                eye.findViewWithTag<View>("control").performClick()
                println("splash-eye ad dismissed: ${eye.parent == null}")
            }
            // Emptying the content view removes this source's container and any eye ad, so the
            // next source's lookups cannot find them.
            content.removeAllViews()
        }

        println("== The SDK's router")
        registers.forEach { println("register ${it.level} ${it.name} ${it.sdkClass} ${it.plugins()}") }
    }

    /**
     * Each source type has its own showAd signature, so the when passes each one the arguments it
     * takes; any other source shows nothing.
     */
    private fun show(source: IAdSource, activity: Activity, container: ViewGroup) = when (source) {
        is ToBidBannerAd -> source.showAd(container)
        is ToBidNativeAd -> source.showAd(container)
        is ToBidSplashAd -> source.showAd(activity, container)
        is BeiZiSplashAd -> source.showAd(activity, container)
        is ToBidInsertAd -> source.showAd()
        is ToBidRewardVideo -> source.showAd()
        else -> Unit
    }
}
