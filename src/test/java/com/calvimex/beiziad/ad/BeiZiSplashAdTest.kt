/*
 * Checks the BeiZi splash source: a load sized from the screen, then a show, a click and a close
 * that removes the ad, plus the failure for an empty posId.
 */
package com.calvimex.beiziad.ad

import android.view.View

import example.PrintingLifecycle
import example.newActivity
import example.newContainer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeiZiSplashAdTest {
    private val activity = newActivity()
    private val lifecycle = PrintingLifecycle()
    private val container = activity.newContainer()

    @Test
    fun splashLoadsAtScreenSizeShowsAndIsCancelledOnClose() {
        val splash = BeiZiSplashAd()
        splash.init(activity, lifecycle, "beizi")
        splash.showAd(activity, container)

        val metrics = activity.resources.displayMetrics
        val ad = container.getChildAt(0)
        assertEquals(metrics.widthPixels, ad.layoutParams.width)
        // The requested height is 100 pixels short of the screen's, while the width is the full
        // screen width.
        assertEquals(metrics.heightPixels - 100, ad.layoutParams.height)
        container.findViewWithTag<View>("ad").performClick()
        container.findViewWithTag<View>("control").performClick()
        assertEquals(0, container.childCount)
        // Show passes an empty json, which is why "show" carries a trailing space.
        assertEquals(listOf("show ", "click", "close"), lifecycle.calls)
    }

    @Test
    fun anEmptyPosIdFailsWithItsCodeAsCodeAndMessage() {
        val splash = BeiZiSplashAd()
        splash.init(activity, lifecycle, "")
        splash.showAd(activity, container)

        assertEquals(0, container.childCount)
        // The numeric code arrives as both the code and the message, and nothing is added to the
        // container.
        assertEquals(listOf("failed 30001 30001"), lifecycle.calls)
    }
}
