/*
 * Animates a splash-eye ad from full window size down into a small corner view. getInstance keeps
 * one shared instance, built from the context's display metrics or the system's.
 * setSplashEyeAdViewSize may replace the default target of a third of the screen on each axis.
 * startZoomOut then moves the view and runs a 300 ms animation that reports its start and end to
 * the callback. clearStaticData drops the instance, so the next getInstance starts again from the
 * defaults.
 */
package com.calvimex.tobidad.splash

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

/**
 * Moves the splash-eye ad's view into the animation container and shrinks it from the window's
 * size into the container's bottom-right corner.
 */
class SplashZoomOutManager private constructor(metrics: DisplayMetrics) {

    interface AnimationCallBack {
        fun animationStart(animationTime: Int)

        fun animationEnd()
    }

    /**
     * A 16 dp gap from the container's right and bottom edges, in pixels: at density 2.0 it is 32.
     */
    private val margin = (16 * metrics.density).toInt()
    private var eyeWidth = metrics.widthPixels / 3
    private var eyeHeight = metrics.heightPixels / 3

    fun setSplashEyeAdViewSize(width: Int, height: Int) {
        eyeWidth = width
        eyeHeight = height
    }

    fun startZoomOut(
        splashView: View?,
        decorView: ViewGroup,
        animationContainer: ViewGroup,
        callBack: AnimationCallBack?
    ) {
        // Without a view nothing moves and the callback is never called.
        if (splashView == null) {
            return
        }
        // Starting from at least the target size keeps the scale at or below 1: a 1080 x 1920
        // window with a 360 x 640 eye scales by 1/3 on each axis.
        val fromWidth = maxOf(decorView.width, eyeWidth)
        val fromHeight = maxOf(decorView.height, eyeHeight)
        (splashView.parent as? ViewGroup)?.removeView(splashView)
        animationContainer.addView(splashView, ViewGroup.LayoutParams(fromWidth, fromHeight))
        // With the pivot at the top-left, scaling keeps that corner in place, so the x and y below
        // leave the shrunk view's right and bottom edges one margin inside the container.
        splashView.pivotX = 0f
        splashView.pivotY = 0f
        splashView.animate()
            .scaleX(eyeWidth.toFloat() / fromWidth)
            .scaleY(eyeHeight.toFloat() / fromHeight)
            .x((animationContainer.width - eyeWidth - margin).toFloat())
            .y((animationContainer.height - eyeHeight - margin).toFloat())
            .setDuration(ANIMATION_TIME.toLong())
            .withStartAction { callBack?.animationStart(ANIMATION_TIME) }
            .withEndAction { callBack?.animationEnd() }
            .start()
    }

    /**
     * Drops the shared instance, and with it the eye size, once the splash-eye ad is gone.
     */
    fun clearStaticData() {
        instance = null
    }

    companion object {
        private const val ANIMATION_TIME = 300
        private var instance: SplashZoomOutManager? = null

        @JvmStatic
        fun getInstance(context: Context?): SplashZoomOutManager =
            instance ?: SplashZoomOutManager(
                (context?.resources ?: Resources.getSystem()).displayMetrics
            ).also { instance = it }
    }
}
