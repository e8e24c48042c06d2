package com.calvimex.tobidad.utils

import android.content.Context
import android.content.res.Resources

object UIUtils {

    /**
     * The screen width in dp; without a context, the system's display is measured.
     */
    @JvmStatic
    fun getScreenWidthDp(context: Context?): Float {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return metrics.widthPixels / metrics.density
    }
}
