/*
 * Supplies the SDK's renderer for self-rendered native items: createView inflates the item layout
 * first, and renderAdView then fills that view's title and description from the ad's data.
 */
package com.calvimex.tobidad.render

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.calvimex.tobidad.R
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRender

/**
 * Lays out a self-rendered native item: its title and description in R.layout.native_ad_item.
 */
class NativeAdRender : WMNativeAdRender {

    /**
     * Inflating with a null root drops the layout's own root params, so the view's size is set by
     * whoever adds it.
     */
    override fun createView(context: Context, adPatternType: Int): View =
        LayoutInflater.from(context).inflate(R.layout.native_ad_item, null)

    override fun renderAdView(view: View, adData: WMNativeAdData) {
        view.findViewById<TextView>(R.id.native_ad_title)?.text = adData.title
        view.findViewById<TextView>(R.id.native_ad_desc)?.text = adData.description
    }
}
