// Stand-in for the ToBid (WindMill) SDK's ad info: the eCPM of one cached ad.
package com.windmill.sdk.models

class AdInfo(private val eCPM: String) {
    fun geteCPM(): String = eCPM
}
