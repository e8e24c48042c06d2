// Stand-in for the ToBid (WindMill) SDK's native ads, an ad service that is not rebuilt: a load
// gives one item per cached ad of its placement's fill. Express items render into their own view;
// self-rendered ones are laid out by the WMNativeAdRender given to connectAdToView. An item is
// exposed when its view is attached; its dislike control selects a reason.
package com.windmill.sdk.natives

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.windmill.sdk.AdCache
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.showAd
import com.windmill.sdk.solid

/**
 * WMNativeAd loads its AdCache and wraps at most adCount cached ads as WMNativeAdData, which
 * getNativeADDataList returns once onFeedAdLoad has fired. Every item shares the fill's express
 * flag, title and description. fill puts the item's body beside a Dislike control, whose press
 * runs onShow and then onSelected(0, "Not interested", false). It also reports onADExposed on
 * every attach of the body. render on a self-rendered item reports error 600401.
 */
class WMNativeAdRequest(val placementId: String, val userId: String, val adCount: Int, val options: Map<String, Any>?)

interface WMNativeAdRender {
    fun createView(context: Context, adPatternType: Int): View

    fun renderAdView(view: View, adData: WMNativeAdData)
}

class WMNativeAdContainer(context: Context?) : LinearLayout(context)

class WMNativeAd(private val activity: Activity?, private val request: WMNativeAdRequest) {
    private val cache = AdCache(request.placementId)
    private var items: List<WMNativeAdData> = emptyList()

    interface NativeAdLoadListener {
        fun onError(error: WindMillError, adId: String?)

        fun onFeedAdLoad(adId: String?)
    }

    fun loadAd(listener: NativeAdLoadListener) {
        cache.load({ listener.onError(it, request.placementId) }) {
            val fill = cache.fill!!
            items = cache.adInfos.take(request.adCount).map {
                WMNativeAdData(activity, it, fill.express, fill.title, fill.description)
            }
            listener.onFeedAdLoad(request.placementId)
        }
    }

    fun getNativeADDataList(): List<WMNativeAdData> = items

    fun checkValidAdCaches(): List<AdInfo> = cache.adInfos
}

class WMNativeAdData internal constructor(
    context: Context?,
    private val adInfo: AdInfo,
    private val express: Boolean,
    val title: String,
    val description: String
) {
    private var interactionListener: NativeAdInteractionListener? = null
    private var dislikeCallback: DislikeInteractionCallback? = null

    val expressAdView: View = LinearLayout(context)

    interface NativeAdInteractionListener {
        fun onADExposed(adInfo: AdInfo)

        fun onADClicked(adInfo: AdInfo)

        fun onADRenderSuccess(adInfo: AdInfo, adView: View?, width: Float, height: Float)

        fun onADError(adInfo: AdInfo, windMillError: WindMillError)
    }

    interface DislikeInteractionCallback {
        fun onSelected(position: Int, value: String?, enforce: Boolean)

        fun onCancel()

        fun onShow()
    }

    fun isExpressAd(): Boolean = express

    fun setInteractionListener(listener: NativeAdInteractionListener) {
        interactionListener = listener
    }

    fun setDislikeInteractionCallback(activity: Activity?, callback: DislikeInteractionCallback) {
        dislikeCallback = callback
    }

    /**
     * Renders an express item into expressAdView; a self-rendered item has no view of its own.
     */
    fun render() {
        if (!express) {
            interactionListener?.onADError(adInfo, WindMillError(600401, "not an express ad"))
            return
        }
        fill(expressAdView as LinearLayout, solid(expressAdView.context, 0xFF6A1B9A.toInt(), title))
        interactionListener?.onADRenderSuccess(adInfo, expressAdView, expressAdView.width.toFloat(), expressAdView.height.toFloat())
    }

    fun connectAdToView(activity: Activity?, container: WMNativeAdContainer, render: WMNativeAdRender) {
        val view = render.createView(container.context, 0)
        render.renderAdView(view, this)
        fill(container, view)
    }

    private fun fill(layout: LinearLayout, body: View) {
        layout.removeAllViews()
        layout.showAd(body, "Dislike", { interactionListener?.onADClicked(adInfo) }) {
            dislikeCallback?.onShow()
            dislikeCallback?.onSelected(0, "Not interested", false)
        }
        body.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                interactionListener?.onADExposed(adInfo)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}
