// Stand-in for the ToBid (WindMill) SDK's interstitial, an ad service that is not rebuilt: loaded
// from its placement's fill, shown over the activity's window.
package com.windmill.sdk.interstitial

import android.app.Activity

import com.windmill.sdk.AdCache
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.notReady
import com.windmill.sdk.showFullScreen

/**
 * WMInterstitialAd keeps one AdCache for its placement. loadAd fills it and reports through the
 * listener. show takes one cached ad, or reports a play error if none is left. Otherwise it
 * presents the ad and fires play start and play end back to back.
 */
class WMInterstitialAdRequest(val placementId: String, val userId: String, val options: Map<String, Any>?)

interface WMInterstitialAdListener {
    fun onInterstitialAdLoadSuccess(adId: String?)

    fun onInterstitialAdPlayStart(adInfo: AdInfo?)

    fun onInterstitialAdPlayEnd(adInfo: AdInfo?)

    fun onInterstitialAdClicked(adInfo: AdInfo?)

    fun onInterstitialAdClosed(adInfo: AdInfo?)

    fun onInterstitialAdLoadError(error: WindMillError, adId: String?)

    fun onInterstitialAdPlayError(error: WindMillError, adId: String?)
}

class WMInterstitialAd(activity: Activity?, private val request: WMInterstitialAdRequest) {
    private val cache = AdCache(request.placementId)
    private var listener: WMInterstitialAdListener? = null

    fun setInterstitialAdListener(listener: WMInterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        cache.load({ listener?.onInterstitialAdLoadError(it, request.placementId) }) {
            listener?.onInterstitialAdLoadSuccess(request.placementId)
        }
    }

    fun checkValidAdCaches(): List<AdInfo> = cache.adInfos

    fun show(activity: Activity?, options: Map<String, Any>?) {
        val adInfo = cache.take()
        if (adInfo == null) {
            listener?.onInterstitialAdPlayError(notReady, request.placementId)
            return
        }
        showFullScreen(activity, 0xFFE65100.toInt(), "Interstitial", { listener?.onInterstitialAdClicked(adInfo) }) {
            listener?.onInterstitialAdClosed(adInfo)
        }
        listener?.onInterstitialAdPlayStart(adInfo)
        listener?.onInterstitialAdPlayEnd(adInfo)
    }
}
