/*
 * Adapts a WindMill (ToBid) banner view to the shared IBannerAd contract. init stores the position
 * id and lifecycle, then creates the view and starts loading right away. On load success, the
 * highest eCPM among the valid caches is stored in eCPM and reported as ready. The same value is
 * reused later when the show is reported. showAd attaches the banner to the container only when
 * the SDK says it is ready. Close and error callbacks clear the container last passed to showAd,
 * and they do nothing if showAd has not been called yet.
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
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.banner.WMBannerAdRequest
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.models.AdInfo
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBannerAd
import com.ym.sdk.utils.LogUtil

class ToBidBannerAd : IBannerAd {
    private var posId: String = ""
    private var adLifecycle: AdLifecycle? = null
    private var mBannerView: WMBannerView? = null
    private var adContainer: ViewGroup? = null
    private var mActivity: Activity? = null

    /**
     * The value is shared between the load-success and shown callbacks. It stays "" until a load
     * succeeds or when no valid eCPM can be read.
     */
    private var eCPM = ""

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.adLifecycle = adLifecycle
        mActivity = activity

        // Loading starts inside init, so the lifecycle may get onAdReady before showAd is ever
        // called.
        initBanner()
    }

    override fun getADSourceName(): String = "c"

    override fun getPosId(): String = posId

    override fun loadAd() {

    }

    override fun showAd(adContainer: ViewGroup) {
        this.adContainer = adContainer
        mBannerView?.run {
            // When the banner is not ready, showAd leaves the container unchanged and only records
            // it.
            if (isReady) {
                mActivity?.let {
                    this@ToBidBannerAd.adContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            R.color.white
                        )
                    )
                }
                // Clearing the container first means the banner becomes its only child, even when
                // showAd is called more than once.
                adContainer.removeAllViews()
                adContainer.addView(this)
            }
        }
    }

    private fun initBanner() {
        mBannerView = WMBannerView(mActivity)
        mBannerView?.run {
            setAdListener(object : WMBannerAdListener {
                override fun onAdLoadSuccess(adId: String?) {
                    // The eCPM is recomputed from the current valid caches on each load success,
                    // not taken from the adId argument.
                    eCPM = getHigherECpm(mBannerView?.checkValidAdCaches() ?: emptyList())
                    LogUtil.i("tobid", "banner load success, ecpm = $eCPM")
                    // Ready is reported under the "ecpm" key, and the shown event later uses
                    // "showEcpm".
                    adLifecycle?.onAdReady(this@ToBidBannerAd, eCPM.putJson())
                }

                override fun onAdLoadError(wmAdError: WindMillError, adId: String?) {
                    val errCode = wmAdError.getErrCode()
                    val errMsg = wmAdError.getErrMsg()
                    LogUtil.e("tobid", "banner 广告加载失败 errCode = $errCode, $errMsg")
                    // 加载失败, 移除可能缓存, 并将父容器 invisible
                    adLifecycle?.onAdFailed(this@ToBidBannerAd, errCode, errMsg)
                    adContainer?.removeAllViews()
                    adContainer?.visibility = View.INVISIBLE
                }

                override fun onAdAutoRefreshed(adInfo: AdInfo?) {
                }

                override fun onAdAutoRefreshFail(wmAdError: WindMillError, adId: String?) {
                }

                override fun onAdShown(adInfo: AdInfo) {
                    LogUtil.i("tobid", "banner show")
                    // The show report reuses the eCPM saved at load time instead of reading the
                    // AdInfo passed to this callback.
                    adLifecycle?.onAdShow(this@ToBidBannerAd, eCPM.putJson("showEcpm"))
                }

                override fun onAdClicked(adInfo: AdInfo?) {
                    LogUtil.i("tobid", "banner clicked")
                    adLifecycle?.onAdClick(this@ToBidBannerAd)
                }

                override fun onAdClosed(adInfo: AdInfo?) {
                    LogUtil.i("tobid", "banner closed")
                    adLifecycle?.onAdClose(this@ToBidBannerAd)
                    // The container is emptied but stays visible, unlike the load-error path.
                    adContainer?.removeAllViews()
                }
            })
            // 设置广告自动刷新动画
            setAutoAnimation(true)
            val options = WMBannerAdRequest(
                posId,
                "123456789",
                mapOf("user_id" to "123456789")
            )
            // This load request runs once per init, so getting a new load means calling init
            // again.
            loadAd(options)
        }
    }
}
