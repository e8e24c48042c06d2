/*
 * Wraps a BeiZi splash ad behind the shared ISplashAd contract. The class registers itself as the
 * SDK's AdListener and forwards its events to the AdLifecycle given in init. init only stores the
 * activity, lifecycle and position id. showAd then records the container, builds the SplashAd and
 * starts loading. onAdLoaded shows the ad in that stored container, so showAd must run first.
 */
package com.calvimex.beiziad.ad

import android.app.Activity
import android.view.ViewGroup

import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.bz.util.ScreenUtil
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.ym.sdk.utils.LogUtil

/**
 * The class is both the ad source and the SDK listener, so every callback passes this instance to
 * the lifecycle.
 */
class BeiZiSplashAd : ISplashAd, AdListener {
    private var splashAd: SplashAd? = null

    private var adContainer: ViewGroup? = null
    private var adLifecycle: AdLifecycle? = null
    private var posId: String = ""
    private var activity: Activity? = null

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.adLifecycle = adLifecycle
        this.posId = posId
        this.activity = activity
    }


    override fun onAdTick(millisUntilFinished: Long) {

    }

    override fun onAdClicked() {
        adLifecycle?.onAdClick(this@BeiZiSplashAd)
    }

    override fun onAdClosed() {
        adLifecycle?.onAdClose(this@BeiZiSplashAd)
        // The splash is cancelled against the activity saved in init, after the lifecycle has been
        // told about the close.
        splashAd?.cancel(activity)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        LogUtil.d("beiziad", "onAdFailedToLoad:${errorCode}")
        // BeiZi gives only a numeric code, so its string form fills both the code and the message
        // arguments.
        adLifecycle?.onAdFailed(this@BeiZiSplashAd, errorCode.toString(), errorCode.toString())
    }

    override fun onAdLoaded() {
        // Display waits for the load callback, so the ad goes into whatever container the latest
        // showAd stored.
        splashAd?.show(adContainer)
    }

    override fun onAdShown() {
        adLifecycle?.onAdShow(this@BeiZiSplashAd, "")
    }

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        this.adContainer = adContainer
        // Passing this as the listener routes the load result back to onAdLoaded or
        // onAdFailedToLoad.
        splashAd = SplashAd(activity, null, posId, this, 5000)
        splashAd?.setSupportRegionClick(true)
        // Request the splash at screen width and screen height minus 100
        splashAd?.loadAd(
            ScreenUtil.getScreenWidth(activity).toInt(),
            (ScreenUtil.getScreenHeight(activity) - 100).toInt()
        )
    }

    override fun getADSourceName(): String {
        return "bz"
    }

    override fun getPosId(): String {
        return posId
    }

    override fun loadAd() {

    }
}
