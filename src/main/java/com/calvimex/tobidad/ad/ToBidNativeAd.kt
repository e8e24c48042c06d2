/*
 * Wraps a WindMill native feed ad behind the INativeAd contract so that an AdLifecycle owner can
 * drive it. Calls must come in the order init, then loadAd, then showAd. init stores the activity,
 * lifecycle and placement, and loadAd builds the WMNativeAd and asks it for items. The load
 * callback stores the returned items and their eCPM, and only after that can showAd display
 * anything. showAd takes the first stored item, connects its exposure, click, error and dislike
 * callbacks to the lifecycle, and puts either the template view or a self-rendered container into
 * the caller's view group.
 */
package com.calvimex.tobidad.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calvimex.tobidad.R
import com.calvimex.tobidad.getErrCode
import com.calvimex.tobidad.getErrMsg
import com.calvimex.tobidad.getHigherECpm
import com.calvimex.tobidad.putJson
import com.calvimex.tobidad.render.NativeAdRender
import com.calvimex.tobidad.utils.UIUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdContainer
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRequest
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.ym.sdk.utils.LogUtil

class ToBidNativeAd : INativeAd {
    private var posId = ""
    private var adLifecycle: AdLifecycle? = null
    private var mActivity: Activity? = null
    private var nativeAd: WMNativeAd? = null
    /**
     * Width in dp sent as the ad_key_width load option; it stays 0 until the first loadAd fills it
     * from the screen width, and later loads reuse it.
     */
    private var adWidth = 0
    private var adHeight = 0
    /**
     * Items from the latest successful load, filled only in onFeedAdLoad; while this is empty,
     * showAd does nothing.
     */
    private var nativeAdDataList: List<WMNativeAdData> = emptyList()
    private var userId: String = "1"
    /**
     * Highest eCPM among the valid caches at load time, reported again on exposure.
     */
    private var eCPM : String = ""

    override fun showAd(adContainer: ViewGroup) {
        // No load has produced items yet, so the container is left untouched and no lifecycle
        // callback fires.
        if (nativeAdDataList.isEmpty()) {
            return
        }
        mActivity?.let {
            adContainer.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
        }
        // Only the first item is shown, even when the load returned several.
        val adData = nativeAdDataList[0]
        // Listeners are attached before rendering, so exposure and errors raised while the ad
        // renders reach the lifecycle.
        initNativeDataListener(adData, adContainer)
        if (adData.isExpressAd()) {
            LogUtil.i("tobid", "native模板广告")
            // render() is called before expressAdView is taken, and the container's old views are
            // dropped so that only this ad remains.
            adData.render()
            adContainer.removeAllViews()
            adContainer.addView(adData.expressAdView)
        } else  {
            LogUtil.i("tobid", "native自渲染广告")
            val nativeAdContainer = WMNativeAdContainer(mActivity)
            val render = NativeAdRender()
            // Self-rendered items are laid out by NativeAdRender inside a fresh
            // WMNativeAdContainer.
            adData.connectAdToView(mActivity, nativeAdContainer, render)
            adContainer.removeAllViews()
            adContainer.addView(nativeAdContainer)
        }

    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.adLifecycle = adLifecycle
        mActivity = activity
    }

    override fun loadAd() {
        if (adWidth == 0) {
            // Example: a screen 392.7dp wide gives 372.7, which toInt truncates to 372, leaving
            // 20dp for the margins.
            adWidth = (UIUtils.getScreenWidthDp(mActivity) - 20).toInt()
        }
        val options = mapOf<String, Any>(
            "ad_key_width" to adWidth, "ad_key_height" to adHeight,
        )
        // The WMNativeAd and its request are built once and reused by every later loadAd, so the
        // options are fixed at the first call.
        if (nativeAd == null) {
            val request = WMNativeAdRequest(posId, userId, 3, options)
            nativeAd = WMNativeAd(mActivity, request)
        }
        nativeAd?.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onError(error: WindMillError, adId: String?) {
                val errCode = error.getErrCode()
                val errMsg = error.getErrMsg()
                LogUtil.i("tobid", "load native failed：errCode = $errCode, errMsg = $errMsg")
                // A load failure passes on the SDK's code and message; any items stored from an
                // earlier load are kept.
                adLifecycle?.onAdFailed(this@ToBidNativeAd, errCode, errMsg)
            }

            override fun onFeedAdLoad(adId: String?) {
                val nativeAdDataList: List<WMNativeAdData>? = nativeAd?.getNativeADDataList()
                // If the callback brings no items, nothing is reported to the lifecycle, neither
                // ready nor failed.
                if (!nativeAdDataList.isNullOrEmpty()) {
                    val validAdCaches: List<AdInfo> = nativeAd?.checkValidAdCaches() ?: emptyList()

                    eCPM = validAdCaches.getHigherECpm()
                    LogUtil.i("tobid", "load native success, eCpm = $eCPM")
                    adLifecycle?.onAdReady(this@ToBidNativeAd, putJson(eCPM))
                    // The list is stored after onAdReady, so a showAd called synchronously from
                    // inside onAdReady would still see the previous list.
                    this@ToBidNativeAd.nativeAdDataList = nativeAdDataList

                }
            }
        })
    }

    override fun getPosId(): String = posId

    override fun getADSourceName(): String {
        return "c"
    }

    /**
     * Connects one item's callbacks to the lifecycle; the dislike callback needs adContainer so
     * that it can clear the shown ad.
     */
    private fun initNativeDataListener(adData: WMNativeAdData, adContainer: ViewGroup) {
        adData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADExposed(adInfo: AdInfo) {
                LogUtil.i("tobid", "native exposed")
                adLifecycle?.onAdShow(this@ToBidNativeAd, putJson(eCPM, "showEcpm"))
            }

            override fun onADClicked(adInfo: AdInfo) {
                LogUtil.i("tobid", "native click")
                adLifecycle?.onAdClick(this@ToBidNativeAd)
            }

            override fun onADRenderSuccess(
                adInfo: AdInfo,
                adView: View?,
                width: Float,
                height: Float
            ) {
                LogUtil.i("tobid", "native render success")
            }

            override fun onADError(adInfo: AdInfo, windMillError: WindMillError) {
                val errCode = windMillError.getErrCode()
                val errMsg = windMillError.getErrMsg()
                LogUtil.i("tobid", "native show error, errCode = $errCode, errMsg = $errMsg")
                // Show errors use the same onAdFailed path as load failures, with the SDK's code
                // and message.
                adLifecycle?.onAdFailed(this@ToBidNativeAd, errCode, errMsg)
            }

        })
        adData.setDislikeInteractionCallback(mActivity, object : WMNativeAdData.DislikeInteractionCallback{
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                LogUtil.i("tobid", "native ad selected dislike")
                // Picking a dislike reason counts as a close and empties the host container;
                // cancelling or showing the dislike dialog is ignored.
                adLifecycle?.onAdClose(this@ToBidNativeAd)
                adContainer.removeAllViews()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        })
    }

}
