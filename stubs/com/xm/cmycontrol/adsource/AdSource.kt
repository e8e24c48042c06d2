// Stand-in for the ad-control framework's interfaces: the framework picks an ad source, hands it an
// AdLifecycle and calls init, loadAd and showAd; the source reports back through the AdLifecycle.
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

interface IAdSource {
    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)

    fun loadAd()

    fun getPosId(): String

    fun getADSourceName(): String
}

interface ISplashAd : IAdSource {
    fun showAd(activity: Activity, adContainer: ViewGroup)
}

interface IBannerAd : IAdSource {
    fun showAd(adContainer: ViewGroup)
}

interface INativeAd : IAdSource {
    fun showAd(adContainer: ViewGroup)
}

interface IFullScreenVideoAd : IAdSource {
    fun showAd()
}

interface IRewardVideoAd : IAdSource {
    fun showAd()
}

interface AdLifecycle {
    fun onAdReady(ad: IAdSource, json: String)

    fun onAdShow(ad: IAdSource, json: String)

    fun onAdClick(ad: IAdSource)

    fun onAdClose(ad: IAdSource)

    fun onAdFailed(ad: IAdSource, code: String, msg: String)

    fun getReward(ad: IAdSource)
}
