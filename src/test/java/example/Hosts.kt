package example

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout

import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IAdSource
import com.ym.sdk.register.SDKRegister15cb91eb1
import com.ym.sdk.register.SDKRegister22fd73b32
import com.ym.sdk.register.SDKRegister29c312f3a
import com.ym.sdk.register.SDKRegister57fcff69e
import com.ym.sdk.register.SDKRegisterde6cd2fbb
import com.ym.sdk.register.SDKRegisterff0a22c76
import com.ym.sdk.router.IRegisterRouter

import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.cocos2dx.lib.Cocos2dxHelper
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The hosts' part, shared by the example and the tests: the game's activity with a container for
 * the ads, and what the script and the SDK received.
 */
fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

fun Activity.newContainer(): FrameLayout = FrameLayout(this).also {
    findViewById<FrameLayout>(android.R.id.content)!!.addView(it)
}

/** Waits until the engine thread has run what was handed to it so far. */
fun drainEngine() {
    val done = CountDownLatch(1)
    Cocos2dxHelper.runOnGLThread { done.countDown() }
    done.await(10, TimeUnit.SECONDS)
}

fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun scriptLines(): List<String> = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").map { it.msg }

fun sdkCalls(): List<String> = ShadowLog.getLogsForTag("YMSDK").map { it.msg }

/** The ad framework's part: an AdLifecycle that prints and keeps each call it gets. */
class PrintingLifecycle : AdLifecycle {
    val calls = mutableListOf<String>()

    private fun call(ad: IAdSource, vararg parts: String) {
        val line = parts.joinToString(" ")
        println("AdLifecycle <- ${ad.javaClass.simpleName} (${ad.getADSourceName()}, ${ad.getPosId()}): $line")
        calls += line
    }

    override fun onAdReady(ad: IAdSource, json: String) = call(ad, "ready", json)

    override fun onAdShow(ad: IAdSource, json: String) = call(ad, "show", json)

    override fun onAdClick(ad: IAdSource) = call(ad, "click")

    override fun onAdClose(ad: IAdSource) = call(ad, "close")

    override fun onAdFailed(ad: IAdSource, code: String, msg: String) = call(ad, "failed", code, msg)

    override fun getReward(ad: IAdSource) = call(ad, "reward")
}

/** The SDK router's part: the six registers, highest level first. */
val registers: List<IRegisterRouter> = listOf(
    SDKRegister15cb91eb1(), SDKRegister22fd73b32(), SDKRegister29c312f3a(),
    SDKRegister57fcff69e(), SDKRegisterde6cd2fbb(), SDKRegisterff0a22c76()
).sortedByDescending { it.level }

/** A register's plugin JSON as interface -> class. */
fun IRegisterRouter.plugins(): Map<String, String> =
    JSONObject(pluginClass).let { json -> json.keys().asSequence().associateWith { json.getString(it) } }
