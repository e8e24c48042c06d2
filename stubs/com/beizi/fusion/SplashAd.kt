// Stand-in for the BeiZi SDK's splash, an ad service that is not rebuilt: loadAd fails for an
// empty posId, show adds a plain view (one solid colour and a word, with a close control) to the
// container, and cancel takes it away.
package com.beizi.fusion

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

interface AdListener {
    fun onAdTick(millisUntilFinished: Long)

    fun onAdClicked()

    fun onAdClosed()

    fun onAdFailedToLoad(errorCode: Int)

    fun onAdLoaded()

    fun onAdShown()
}

class SplashAd(
    private val context: Context,
    private val skipView: View?,
    private val posId: String,
    private val listener: AdListener,
    private val timeout: Long
) {
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.MATCH_PARENT
    private var view: View? = null

    /**
     * The stand-in's whole ad is clickable either way.
     */
    fun setSupportRegionClick(support: Boolean) {
    }

    fun loadAd(width: Int, height: Int) {
        if (posId.isEmpty()) {
            listener.onAdFailedToLoad(ERROR_NO_POS_ID)
            return
        }
        this.width = width
        this.height = height
        listener.onAdLoaded()
    }

    fun show(container: ViewGroup?) {
        val ad = LinearLayout(context)
        ad.orientation = LinearLayout.VERTICAL
        ad.setBackgroundColor(0xFFC62828.toInt())
        ad.addView(TextView(context).apply {
            text = "Splash"
            tag = "ad"
            setTextColor(Color.WHITE)
            setOnClickListener { listener.onAdClicked() }
        })
        ad.addView(Button(context).apply {
            text = "Close"
            tag = "control"
            setOnClickListener { listener.onAdClosed() }
        })
        view = ad
        container?.addView(ad, width, height)
        listener.onAdShown()
    }

    fun cancel(context: Context?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    private companion object {
        const val ERROR_NO_POS_ID = 30001
    }
}
