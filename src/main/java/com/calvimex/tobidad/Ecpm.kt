/*
 * Helpers turn the WindMill SDK's cached ad infos into a single best eCPM string and wrap a value
 * as a one-field JSON object for lifecycle reports.
 */
package com.calvimex.tobidad

import com.windmill.sdk.models.AdInfo

import org.json.JSONObject

/**
 * 获取有效缓存中最高价 eCPM
 */
fun getHigherECpm(ecpms: List<AdInfo>): String {
    // The eCPM strings are compared as Ints. If any string is not an integer, the exception is
    // caught and "" is returned, the same result as for an empty list. For example, "12" and "30"
    // give "30".
    try {
        val sortedAds = ecpms.sortedByDescending { it.geteCPM().toInt() }

        return if (sortedAds.isNotEmpty()) sortedAds[0].geteCPM() else ""
    } catch (e: Throwable) {
        return ""
    }
}

/**
 * The extension and the top-level function would compile to the same static JVM signature, so this
 * one gets another JVM name.
 */
@JvmName("getHigherECpmOf")
fun List<AdInfo>.getHigherECpm(): String = getHigherECpm(this)

fun String.putJson(name: String = "ecpm"): String {
    // For example, "30".putJson() returns {"ecpm":"30"}.
    return JSONObject().put(name, this).toString()
}

@JvmName("putJsonOf")
fun putJson(value: String, name: String = "ecpm"): String = value.putJson(name)
