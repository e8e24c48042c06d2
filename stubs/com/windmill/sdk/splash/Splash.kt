// Stand-in for the ToBid (WindMill) SDK's splash, an ad service that is not rebuilt: it loads from
// its placement's fill and shows in the container it is given. Its close hands on a splash-eye
// ad, whose small view goes to onAnimationStart and whose own close raises onAdDismiss.
package com.windmill.sdk.splash

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.windmill.sdk.AdCache
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.showAd
import com.windmill.sdk.solid

class WMSplashAdRequest(val placementId: String, val userId: String, val options: Map<String, Any>?)

interface WMSplashAdListener {
    fun onSplashAdSuccessPresent(adInfo: AdInfo)

    fun onSplashAdSuccessLoad(adId: String?)

    fun onSplashAdFailToLoad(error: WindMillError, adPosId: String?)

    fun onSplashAdClicked(adInfo: AdInfo)

    fun onSplashClosed(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd?)
}

interface WMSplashEyeAdListener {
    fun onAnimationStart(splashView: View?)

    fun onAdDismiss(p0: Boolean)
}

interface IWMSplashEyeAd {
    fun show(activity: Activity?, splashView: View?, listener: WMSplashEyeAdListener)

    fun getSuggestedSize(context: Context?): IntArray?

    fun onFinished()

    fun destroy()
}

class WMSplashAd(private val activity: Activity?, private val request: WMSplashAdRequest, private val listener: WMSplashAdListener) {
    private val cache = AdCache(request.placementId)

    fun loadAdAndShow(container: ViewGroup?) {
        cache.load({ listener.onSplashAdFailToLoad(it, request.placementId) }) {
            listener.onSplashAdSuccessLoad(request.placementId)
            val adInfo = cache.take()!!
            val view = LinearLayout(activity)
            view.showAd(solid(activity, 0xFF00838F.toInt(), "Splash"), "Close", { listener.onSplashAdClicked(adInfo) }) {
                container?.removeView(view)
                listener.onSplashClosed(adInfo, SplashEyeAd(activity))
            }
            container?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            listener.onSplashAdSuccessPresent(adInfo)
        }
    }

    fun checkValidAdCaches(): List<AdInfo> = cache.adInfos
}

/**
 * The small ad left after the splash closes; its close control shows once it has finished moving.
 */
private class SplashEyeAd(context: Context?) : IWMSplashEyeAd {
    private val view = LinearLayout(context)
    private var listener: WMSplashEyeAdListener? = null

    init {
        view.showAd(solid(context, 0xFF00838F.toInt(), "Splash"), "Close", {}) {
            listener?.onAdDismiss(true)
        }
        view.findViewWithTag<View>("control").visibility = View.INVISIBLE
    }

    override fun show(activity: Activity?, splashView: View?, listener: WMSplashEyeAdListener) {
        this.listener = listener
        listener.onAnimationStart(splashView ?: view)
    }

    override fun getSuggestedSize(context: Context?): IntArray? {
        val metrics = context?.resources?.displayMetrics ?: return null
        return intArrayOf(metrics.widthPixels / 4, metrics.heightPixels / 4)
    }

    override fun onFinished() {
        view.findViewWithTag<View>("control").visibility = View.VISIBLE
    }

    override fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
