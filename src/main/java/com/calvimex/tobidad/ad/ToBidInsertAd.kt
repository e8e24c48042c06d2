/*
 * Adapts a WindMill interstitial ad to the shared IFullScreenVideoAd contract. init builds the ad
 * and attaches its listener but does not load it. loadAd starts the request. On success, the
 * highest valid cached eCPM is stored and reported to the lifecycle as ready. showAd then shows
 * the ad on the activity from init and passes that stored eCPM along. Load errors and play errors
 * both reach the lifecycle as onAdFailed.
 */
package com.calvimex.tobidad.ad

import android.app.Activity

import com.calvimex.tobidad.getErrCode
import com.calvimex.tobidad.getErrMsg
import com.calvimex.tobidad.getHigherECpm
import com.calvimex.tobidad.putJson
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.ym.sdk.utils.LogUtil

class ToBidInsertAd : IFullScreenVideoAd {
    private var posId: String = ""
    private var adLifecycle: AdLifecycle? = null
    private var mActivity: Activity? = null

    // interstitial ad
    private var interstitialAd: WMInterstitialAd? = null

    /**
     * The value is written by the load-success callback and read both by showAd and by the
     * play-start report. Before any successful load it is "".
     */
    private var eCPM: String = ""

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.mActivity = activity
        this.adLifecycle = adLifecycle
        this.posId = posId

        // Only the ad object and its listener are created here, so loadAd must follow before
        // showAd can display anything.
        initAd()
    }

    override fun getADSourceName(): String = "c"

    override fun getPosId(): String = posId

    override fun loadAd() {
        // This is a no-op if init has not yet built the ad.
        interstitialAd?.loadAd()
    }

    override fun showAd() {
        LogUtil.i("tobid", "show interstitialAd eCPM = $eCPM")
        // The eCPM goes to the SDK in the show options under the key "eCpm".
        interstitialAd?.show(mActivity, hashMapOf<String, String>().apply {
            this["eCpm"] = eCPM
        })
    }


    private fun initAd() {
        interstitialAd = WMInterstitialAd(
            mActivity,
            WMInterstitialAdRequest(
                posId,
                "123456789",
                mapOf("user_id" to "123456789")
            )
        ).apply {
            setInterstitialAdListener(object : WMInterstitialAdListener {
                override fun onInterstitialAdLoadSuccess(adId: String?) {
                    // Only the ad cache is queried here, so the value reflects all valid cached
                    // ads rather than the one identified by adId.
                    eCPM = getHigherECpm(this@ToBidInsertAd.interstitialAd?.checkValidAdCaches() ?: emptyList())
                    LogUtil.i("tobid", "interstitialAd load success, eCPM = $eCPM")
                    adLifecycle?.onAdReady(this@ToBidInsertAd, eCPM.putJson())
                }

                override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                    LogUtil.i("tobid", "interstitialAd on show")
                    adLifecycle?.onAdShow(this@ToBidInsertAd, eCPM.putJson("showEcpm"))
                }

                override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {
                    LogUtil.i("tobid", "interstitialAd play end")
                }

                override fun onInterstitialAdClicked(adInfo: AdInfo?) {
                    LogUtil.i("tobid", "interstitialAd clicked")
                    adLifecycle?.onAdClick(this@ToBidInsertAd)
                }

                override fun onInterstitialAdClosed(adInfo: AdInfo?) {
                    LogUtil.i("tobid", "interstitialAd close")
                    adLifecycle?.onAdClose(this@ToBidInsertAd)
                }

                override fun onInterstitialAdLoadError(error: WindMillError, adId: String?) {
                    val errCode = error.getErrCode()
                    val errMsg = error.getErrMsg()
                    LogUtil.i("tobid", "interstitialAd load error, errCode = $errCode, errMsg = $errMsg")
                    adLifecycle?.onAdFailed(this@ToBidInsertAd, errCode, errMsg)
                }

                override fun onInterstitialAdPlayError(error: WindMillError, adId: String?) {
                    val errCode = error.getErrCode()
                    val errMsg = error.getErrMsg()
                    LogUtil.i("tobid", "interstitialAd play error, errCode = $errCode, errMsg = $errMsg")
                    // A failure during playback is reported through the same onAdFailed path as a
                    // load failure, so the lifecycle cannot tell the two apart.
                    adLifecycle?.onAdFailed(this@ToBidInsertAd, errCode, errMsg)
                }
            })
        }
    }
}
