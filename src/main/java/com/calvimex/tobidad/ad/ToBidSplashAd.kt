/*
 * Wraps a WindMill splash ad behind ISplashAd and draws it into a full-screen RelativeLayout that
 * init adds to the activity's decor view. init stores the lifecycle and placement, builds that
 * overlay and creates the WMSplashAd with its listener. loadAd does nothing, and showAd loads and
 * shows in one call. A successful load records the top eCPM and reports the ad ready; a failure or
 * a close reports to the lifecycle and then empties and hides the overlay. After a close, any
 * splash eye ad the SDK hands over is shrunk toward a corner through SplashZoomOutManager, then
 * finished and destroyed.
 */
package com.calvimex.tobidad.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.calvimex.tobidad.getErrCode
import com.calvimex.tobidad.getErrMsg
import com.calvimex.tobidad.getHigherECpm
import com.calvimex.tobidad.putJson
import com.calvimex.tobidad.splash.SplashZoomOutManager
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdListener
import com.windmill.sdk.splash.WMSplashAdRequest
import com.windmill.sdk.splash.WMSplashEyeAdListener
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.ym.sdk.utils.LogUtil

class ToBidSplashAd : ISplashAd {
    private var posId = ""
    private var splashAd: WMSplashAd? = null
    private var adLifecycle: AdLifecycle? = null
    private var mActivity: Activity? = null
    /**
     * Overlay created by initViewGroup to cover the whole window; removeSplash hides it but keeps
     * it attached.
     */
    private var splashContainer: ViewGroup? = null
    private var eCPM : String = ""

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        // Loading and showing happen in one call, into the overlay built by init.
        splashAd?.loadAdAndShow(splashContainer)
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.adLifecycle = adLifecycle
        mActivity = activity
        this.posId = posId
        // The overlay and WMSplashAd are built here, so showAd has nothing to show until init has
        // run.
        initSplashAd()
    }

    private fun initSplashAd() {
        initViewGroup()
        val request = WMSplashAdRequest(posId, "0", null)
        splashAd = WMSplashAd(mActivity, request, object : WMSplashAdListener {
            override fun onSplashAdSuccessPresent(adInfo: AdInfo) {
                LogUtil.i("tobid", "splash ad show")
                adLifecycle?.onAdShow(this@ToBidSplashAd, putJson(eCPM, "showEcpm"))
            }

            override fun onSplashAdSuccessLoad(adId: String?) {
                val validAdCaches: List<AdInfo> = splashAd?.checkValidAdCaches() ?: emptyList()
                // eCPM is set before onAdReady, so the ready payload and the later show payload
                // carry the same value.
                eCPM = validAdCaches.getHigherECpm()
                LogUtil.i("tobid", "splash ad load success, eCpm = $eCPM")
                adLifecycle?.onAdReady(this@ToBidSplashAd, putJson(eCPM))
            }

            override fun onSplashAdFailToLoad(error: WindMillError, adPosId: String?) {
                val errCode = error.getErrCode()
                val errMsg = error.getErrMsg()

                LogUtil.i("tobid", "splash ad load failed, errCode = $errCode, errMsg = $errMsg")

                adLifecycle?.onAdFailed(this@ToBidSplashAd, errCode, errMsg)
                // A failed load empties and hides the overlay so it stops covering the activity.
                removeSplash()
            }

            override fun onSplashAdClicked(adInfo: AdInfo) {
                LogUtil.i("tobid", "splash ad clicked")
                adLifecycle?.onAdClick(this@ToBidSplashAd)
            }

            override fun onSplashClosed(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd?) {
                LogUtil.i("tobid", "splash ad closed")
                adLifecycle?.onAdClose(this@ToBidSplashAd)
                // The lifecycle learns of the close first, then the overlay is cleared, and only
                // then is any eye ad shown, outside the overlay.
                removeSplash()
                showSplashEyeAd(splashEyeAd)
            }

        })

    }

    private fun showSplashEyeAd(splashEyeAd: IWMSplashEyeAd?) {
        // Without an eye ad, the close ends here.
        splashEyeAd?.run {
            show(mActivity, null, object : WMSplashEyeAdListener {
                override fun onAnimationStart(splashView: View?) {
                    mActivity?.let {
                        val zoomOutManager = SplashZoomOutManager.getInstance(mActivity)
                        val suggestedSize = splashEyeAd.getSuggestedSize(mActivity)
                        // When the SDK suggests no size, the zoom manager keeps the size it
                        // already had.
                        if (suggestedSize != null) {
                            zoomOutManager.setSplashEyeAdViewSize(suggestedSize[0], suggestedSize[1])
                        }
                        // The activity's content view is passed as both view-group arguments of
                        // startZoomOut.
                        val contentView = it.findViewById<View>(android.R.id.content) as ViewGroup
                        //开始向角落缩小动画
                        zoomOutManager.startZoomOut(splashView, contentView, contentView, object : SplashZoomOutManager.AnimationCallBack {
                            override fun animationStart(animationTime: Int) {
                            }

                            override fun animationEnd() {
                                // The eye ad is told it is finished only once the shrink animation
                                // ends.
                                splashEyeAd.onFinished()
                            }
                        })
                    }
                }

                override fun onAdDismiss(p0: Boolean) {
                    val zoomOutManager = SplashZoomOutManager.getInstance(mActivity)
                    // On dismissal, the shared zoom manager's static data is cleared before the
                    // eye ad is destroyed.
                    zoomOutManager.clearStaticData()
                    splashEyeAd.destroy()
                }
            })
        }
    }

    override fun loadAd() {
    }

    override fun getPosId(): String = posId

    override fun getADSourceName(): String {
        return "c"
    }

    private fun initViewGroup() {
        splashContainer = RelativeLayout(mActivity)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The overlay is attached only when the activity has a window; otherwise it exists but is
        // not on screen.
        if (mActivity != null && mActivity?.window != null) {
            (mActivity?.window?.decorView as? ViewGroup)?.addView(splashContainer, layoutParams)
        }
    }

    private fun removeSplash() {
        splashContainer?.run {
            removeAllViews()
            // GONE leaves the overlay in the decor view but takes it out of layout and touch
            // handling.
            visibility = View.GONE
        }
    }


}
