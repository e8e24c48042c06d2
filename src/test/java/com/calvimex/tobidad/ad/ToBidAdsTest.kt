/*
 * Checks each ToBid ad source against a fill set per placement id. Each test starts a source, lets
 * the main looper run the posted load, shows the ad, clicks its "ad" body and its "control" view,
 * and compares what PrintingLifecycle received. The reported eCPM is the highest in the fill, and
 * it comes back again as showEcpm. Banner and native show in the given container, interstitial and
 * reward video over the window's decor view, and splash in an overlay on the window.
 */
package com.calvimex.tobidad.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calvimex.tobidad.R
import com.calvimex.tobidad.getHigherECpm
import com.windmill.sdk.PlacementFill
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdContainer
import com.xm.cmycontrol.adsource.IAdSource

import example.PrintingLifecycle
import example.idleMain
import example.newActivity
import example.newContainer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToBidAdsTest {
    private val activity = newActivity()
    private val lifecycle = PrintingLifecycle()
    private val container = activity.newContainer()
    private val window = activity.window.decorView as ViewGroup

    /**
     * The fill is registered before init, since banner and splash load without a separate loadAd
     * call in the tests below.
     */
    private fun <T : IAdSource> T.started(posId: String, vararg ecpms: String): T {
        PlacementFill.set(posId, PlacementFill(ecpms.toList()))
        init(activity, lifecycle, posId)
        return this
    }

    private fun ViewGroup.click(tag: String) = findViewWithTag<View>(tag).performClick()

    @Test
    fun bannerLoadsShowsOnWhiteAndIsEmptiedOnClose() {
        val banner = ToBidBannerAd().started("banner", "12", "40", "7")
        // The load is posted to the main looper, so nothing is ready until it idles.
        idleMain()
        banner.showAd(container)

        assertTrue(container.getChildAt(0) is WMBannerView)
        assertEquals(Color.WHITE, (container.background as ColorDrawable).color)
        container.click("ad")
        container.click("control")
        assertEquals(0, container.childCount)
        // Of "12", "40" and "7", "40" is the highest; it is reported at ready and again at show.
        assertEquals(listOf("""ready {"ecpm":"40"}""", """show {"showEcpm":"40"}""", "click", "close"), lifecycle.calls)
    }

    @Test
    fun interstitialLoadsShowsAndCloses() {
        val interstitial = ToBidInsertAd().started("interstitial", "25")
        interstitial.loadAd()
        idleMain()
        interstitial.showAd()
        window.click("ad")
        window.click("control")

        assertNull(window.findViewWithTag("ad"))
        assertEquals(listOf("""ready {"ecpm":"25"}""", """show {"showEcpm":"25"}""", "click", "close"), lifecycle.calls)
    }

    @Test
    fun interstitialShownWithoutALoadReportsItsPlayError() {
        ToBidInsertAd().started("interstitial", "25").showAd()

        // With no load and no idling, the show fails, and the play error's code and message reach
        // onAdFailed.
        assertEquals(listOf("failed 600300 ad is not ready"), lifecycle.calls)
    }

    @Test
    fun nativeShowsAnExpressItemAndADislikeEmptiesTheContainer() {
        PlacementFill.set("express", PlacementFill(listOf("9", "18"), true, "Express ad", ""))
        val native = ToBidNativeAd()
        native.init(activity, lifecycle, "express")
        native.showAd(container)
        // This showAd comes before any load, so it adds nothing and reports nothing.
        assertEquals(0, container.childCount)

        native.loadAd()
        idleMain()
        native.showAd(container)
        container.click("ad")
        // For native the control is the dislike; it empties the container and is reported as a
        // close.
        container.click("control")

        assertEquals(0, container.childCount)
        assertEquals(listOf("""ready {"ecpm":"18"}""", """show {"showEcpm":"18"}""", "click", "close"), lifecycle.calls)
    }

    @Test
    fun nativeLaysOutASelfRenderedItemThroughNativeAdRender() {
        PlacementFill.set("self", PlacementFill(listOf("5"), false, "Title", "Description"))
        val native = ToBidNativeAd()
        native.init(activity, lifecycle, "self")
        native.loadAd()
        idleMain()
        native.showAd(container)

        val item = container.getChildAt(0) as WMNativeAdContainer
        assertEquals("Title", item.findViewById<TextView>(R.id.native_ad_title)!!.text)
        assertEquals("Description", item.findViewById<TextView>(R.id.native_ad_desc)!!.text)
        // Neither view is clicked here, so only ready and show are expected.
        assertEquals(listOf("""ready {"ecpm":"5"}""", """show {"showEcpm":"5"}"""), lifecycle.calls)
    }

    @Test
    fun rewardVideoPlaysOnlyWhenReadyAndRewardsBeforeClose() {
        val reward = ToBidRewardVideo().started("reward", "30")
        reward.showAd()
        reward.loadAd()
        reward.showAd()
        // Neither early showAd reports anything, not even a failure: the first comes before the
        // load, the second while the load is still queued.
        assertTrue(lifecycle.calls.isEmpty())

        idleMain()
        reward.showAd()
        window.click("ad")
        window.click("control")

        assertEquals(
            listOf("""ready {"ecpm":"30"}""", """show {"showEcpm":"30"}""", "reward", "click", "close"),
            lifecycle.calls
        )
    }

    @Test
    fun splashShowsInAnOverlayThenZoomsOutItsEyeAd() {
        val before = window.childCount
        val splash = ToBidSplashAd().started("splash", "50")
        // Init adds an overlay to the window at the next child index before showAd runs, so it can
        // be picked up here.
        val overlay = window.getChildAt(before) as ViewGroup
        splash.showAd(activity, container)
        idleMain()
        overlay.click("ad")
        overlay.click("control")

        assertEquals(0, overlay.childCount)
        assertEquals(View.GONE, overlay.visibility)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The eye ad is expected as the last child of the content view.
        val eye = content.getChildAt(content.childCount - 1) as ViewGroup
        // A second of looper time lets the zoom-out animation run before its scale is checked.
        idleMain(1000)
        assertTrue(eye.scaleX < 1)
        assertEquals(View.VISIBLE, eye.findViewWithTag<View>("control").visibility)
        eye.click("control")
        assertNull(eye.parent)
        assertEquals(listOf("""ready {"ecpm":"50"}""", """show {"showEcpm":"50"}""", "click", "close"), lifecycle.calls)
    }

    @Test
    fun anEmptyPlacementFailsEverySourceAndEmptiesBannerAndSplash() {
        val banner = ToBidBannerAd().started("")
        banner.showAd(container)
        ToBidInsertAd().started("").loadAd()
        ToBidNativeAd().started("").loadAd()
        ToBidRewardVideo().started("").loadAd()
        val splash = ToBidSplashAd().started("")
        val overlay = window.getChildAt(window.childCount - 1) as ViewGroup
        overlay.addView(View(activity))
        splash.showAd(activity, container)
        container.addView(View(activity))
        idleMain()

        // Each of the five sources fails once with the empty-placement error. The banner's failure
        // empties and hides the container, and the splash failure clears and hides the overlay,
        // including the views added after the show calls but before idling.
        assertEquals(List(5) { "failed 600202 placement id is empty" }, lifecycle.calls)
        assertEquals(0, container.childCount)
        assertEquals(View.INVISIBLE, container.visibility)
        assertEquals(0, overlay.childCount)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun bannerShownBeforeItsLoadStaysUnattached() {
        val banner = ToBidBannerAd().started("late-banner", "3")
        banner.showAd(container)
        idleMain()

        assertEquals(0, container.childCount)
        // Showing before the load finishes attaches nothing, and the later load does not attach it
        // either: only ready is reported.
        assertEquals(listOf("""ready {"ecpm":"3"}"""), lifecycle.calls)
    }

    @Test
    fun higherECpmIsTheHighestOrEmpty() {
        // A list holding "4.5" gives an empty string rather than "12", and so does an empty list.
        assertEquals("40", getHigherECpm(listOf("12", "40", "7").map(::AdInfo)))
        assertEquals("", getHigherECpm(listOf("12", "4.5").map(::AdInfo)))
        assertEquals("", getHigherECpm(emptyList()))
    }
}
