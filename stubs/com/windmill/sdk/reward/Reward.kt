// Stand-in for the ToBid (WindMill) SDK's reward video, an ad service that is not rebuilt: loaded
// from its placement's fill, shown over the activity's window, where it plays and rewards at once.
package com.windmill.sdk.reward

import android.app.Activity

import com.windmill.sdk.AdCache
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.notReady
import com.windmill.sdk.showFullScreen

/**
 * WMRewardAd keeps one AdCache for its placement, which isReady reads and loadAd fills. show takes
 * one cached ad, or reports a play error if none is left. Otherwise it presents the ad and fires
 * play start, play end and rewarded in that order.
 */
class WMRewardAdRequest(val placementId: String, val userId: String, val options: Map<String, Any>?)

class WMRewardInfo

interface WMRewardAdListener {
    fun onVideoAdLoadSuccess(adId: String?)

    fun onVideoAdLoadError(error: WindMillError, adId: String?)

    fun onVideoAdPlayStart(adInfo: AdInfo)

    fun onVideoAdPlayError(error: WindMillError, adId: String?)

    fun onVideoAdPlayEnd(adInfo: AdInfo)

    fun onVideoAdClicked(adInfo: AdInfo)

    fun onVideoAdClosed(adInfo: AdInfo)

    fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo)
}

class WMRewardAd(activity: Activity?, private val request: WMRewardAdRequest) {
    private val cache = AdCache(request.placementId)
    private var listener: WMRewardAdListener? = null

    val isReady: Boolean
        get() = cache.ready

    fun setRewardedAdListener(listener: WMRewardAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        cache.load({ listener?.onVideoAdLoadError(it, request.placementId) }) {
            listener?.onVideoAdLoadSuccess(request.placementId)
        }
    }

    fun checkValidAdCaches(): List<AdInfo> = cache.adInfos

    fun show(activity: Activity?, options: Map<String, Any>?) {
        val adInfo = cache.take()
        if (adInfo == null) {
            listener?.onVideoAdPlayError(notReady, request.placementId)
            return
        }
        showFullScreen(activity, 0xFF2E7D32.toInt(), "Reward", { listener?.onVideoAdClicked(adInfo) }) {
            listener?.onVideoAdClosed(adInfo)
        }
        listener?.onVideoAdPlayStart(adInfo)
        listener?.onVideoAdPlayEnd(adInfo)
        listener?.onVideoRewarded(adInfo, WMRewardInfo())
    }
}
