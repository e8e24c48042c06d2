// Stand-in for the ToBid (WindMill) SDK's banner, an ad service that is not rebuilt: the banner
// view is itself the ad, loaded from its placement's fill and shown when attached.
package com.windmill.sdk.banner

import android.content.Context
import android.widget.LinearLayout

import com.windmill.sdk.AdCache
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.showAd
import com.windmill.sdk.solid

class WMBannerAdRequest(val placementId: String, val userId: String, val options: Map<String, Any>?)

interface WMBannerAdListener {
    fun onAdLoadSuccess(adId: String?)

    fun onAdLoadError(wmAdError: WindMillError, adId: String?)

    fun onAdAutoRefreshed(adInfo: AdInfo?)

    fun onAdAutoRefreshFail(wmAdError: WindMillError, adId: String?)

    fun onAdShown(adInfo: AdInfo)

    fun onAdClicked(adInfo: AdInfo?)

    fun onAdClosed(adInfo: AdInfo?)
}

class WMBannerView(context: Context?) : LinearLayout(context) {
    private var listener: WMBannerAdListener? = null
    private var cache: AdCache? = null

    val isReady: Boolean
        get() = cache?.ready == true

    fun setAdListener(listener: WMBannerAdListener) {
        this.listener = listener
    }

    /**
     * The stand-in never refreshes, so there is nothing to animate.
     */
    fun setAutoAnimation(animation: Boolean) {
    }

    fun loadAd(request: WMBannerAdRequest) {
        val loading = AdCache(request.placementId)
        cache = loading
        loading.load({ listener?.onAdLoadError(it, request.placementId) }) {
            val adInfo = loading.adInfos[0]
            removeAllViews()
            showAd(solid(context, 0xFF1565C0.toInt(), "Banner"), "Close", { listener?.onAdClicked(adInfo) }) {
                listener?.onAdClosed(adInfo)
            }
            listener?.onAdLoadSuccess(request.placementId)
        }
    }

    fun checkValidAdCaches(): List<AdInfo> = cache?.adInfos ?: emptyList()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cache?.take()?.let { listener?.onAdShown(it) }
    }
}
