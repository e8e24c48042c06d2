/*
 * Wraps a WindMill rewarded video behind IRewardVideoAd and forwards the SDK's callbacks to an
 * AdLifecycle. init stores the activity, lifecycle and placement. Each loadAd then builds a new
 * WMRewardAd with a fresh request and listener and starts loading it; on success, the top eCPM is
 * recorded and the ad is reported ready. showAd plays the most recently built ad only if the SDK
 * reports it ready. Play start, click, close and reward events are passed on, and playback errors
 * go through onAdFailed just as load errors do.
 */
package com.calvimex.tobidad.ad

import android.app.Activity
import com.calvimex.tobidad.getErrCode
import com.calvimex.tobidad.getErrMsg
import com.calvimex.tobidad.getHigherECpm
import com.calvimex.tobidad.putJson
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.ym.sdk.utils.LogUtil

class ToBidRewardVideo :  IRewardVideoAd {
    private var rewardAd: WMRewardAd? = null
    private var posId = ""
    private var adLifecycle: AdLifecycle? = null
    private var mActivity: Activity? = null
    /**
     * Set on each successful load, and sent with the ready report, the play-start report and the
     * show options.
     */
    private var eCPM : String = ""

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        mActivity = activity
        this.adLifecycle = adLifecycle
        this.posId = posId
    }

    override fun loadAd() {
        val options = mapOf<String, Any>(
            "user_id" to "123456789"
        )
        val request = WMRewardAdRequest(posId, "123456789", options)

        // Every loadAd replaces rewardAd with a new instance, so showAd only ever uses the newest
        // one.
        rewardAd = WMRewardAd(mActivity, request).apply {
            setRewardedAdListener(object : WMRewardAdListener {
                override fun onVideoAdLoadSuccess(adId: String?) {
                    // This reads the rewardAd field, which already holds this instance, because
                    // loading starts only after the assignment.
                    val validAdCaches: List<AdInfo> = rewardAd?.checkValidAdCaches() ?: emptyList()
                    eCPM = validAdCaches.getHigherECpm()

                    LogUtil.i("tobid", "load reward video success, eCPM = $eCPM")
                    adLifecycle?.onAdReady(this@ToBidRewardVideo, putJson(eCPM))
                }

                override fun onVideoAdLoadError(error: WindMillError, adId: String?) {
                    val errCode = error.getErrCode()
                    val errMsg = error.getErrMsg()
                    LogUtil.i("tobid", "load reward video error, errCode = $errCode, errMsg = $errMsg")
                    adLifecycle?.onAdFailed(this@ToBidRewardVideo, errCode, errMsg)
                }

                override fun onVideoAdPlayStart(adInfo: AdInfo) {
                    LogUtil.i("tobid", "reward video on show")
                    adLifecycle?.onAdShow(this@ToBidRewardVideo, putJson(eCPM, "showEcpm"))
                }

                override fun onVideoAdPlayError(error: WindMillError, adId: String?) {
                    val errCode = error.getErrCode()
                    val errMsg = error.getErrMsg()
                    LogUtil.i("tobid", "reward video show error, errCode = $errCode, errMsg = $errMsg")
                    adLifecycle?.onAdFailed(this@ToBidRewardVideo, errCode, errMsg)

                }

                override fun onVideoAdPlayEnd(adInfo: AdInfo) {
                    // The end of playback is only logged; the reward arrives through
                    // onVideoRewarded and the close through onVideoAdClosed.
                    LogUtil.i("tobid", "reward video play end")
                }

                override fun onVideoAdClicked(adInfo: AdInfo) {
                    LogUtil.i("tobid", "reward video clicked")
                    adLifecycle?.onAdClick(this@ToBidRewardVideo)
                }

                override fun onVideoAdClosed(adInfo: AdInfo) {
                    LogUtil.i("tobid", "reward video closed")
                    adLifecycle?.onAdClose(this@ToBidRewardVideo)
                }

                override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
                    LogUtil.i("tobid", "reward video on reward")
                    // The reward is signalled to the lifecycle separately from the close, so the
                    // owner must handle both.
                    adLifecycle?.getReward(this@ToBidRewardVideo)
                }

            })
        }
        // Loading starts only once the listener is in place, so no callback is missed.
        rewardAd?.loadAd()
    }

    override fun showAd() {
        LogUtil.i("tobid", "show reward video, eCPM = $eCPM")
        val options = HashMap<String, Any>()
        // The eCPM from the last load is passed to the SDK under the eCpm key of the show options.
        options["eCpm"] = eCPM
        rewardAd?.run {
            // When nothing has loaded or the ad is not ready, showAd returns silently without any
            // lifecycle callback.
            if (isReady) {
                show(mActivity, options)
            }
        }
    }

    override fun getPosId(): String = posId

    override fun getADSourceName(): String = "c"

}
