// Stand-in for the ToBid (WindMill) SDK, an ad service that is not rebuilt: its error, the fill
// that the host gives each placement id (the knob), and what its ads share. Each ad shows as a
// plain view: one solid colour with a word, where a click is the ad's click, and a control under
// it (its close, or for native its dislike).
package com.windmill.sdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.windmill.sdk.models.AdInfo

class WindMillError(val errorCode: Int, val message: String)

/**
 * What a placement holds: the eCPM of each cached ad; for native, whether its items are express,
 * and their title and description.
 */
class PlacementFill(
    val ecpms: List<String>,
    val express: Boolean = false,
    val title: String = "",
    val description: String = ""
) {
    companion object {
        private val fills = HashMap<String, PlacementFill>()

        @JvmStatic
        fun set(placementId: String, fill: PlacementFill) {
            fills[placementId] = fill
        }

        internal fun of(placementId: String) = fills[placementId]
    }
}

/**
 * One ad's cache: loaded from its placement's fill, a moment after it is asked for, and ready
 * until shown.
 */
internal class AdCache(private val placementId: String) {
    var fill: PlacementFill? = null
    var adInfos: List<AdInfo> = emptyList()
    var ready = false

    /**
     * Loads the placement's fill on the main thread, or hands onError the reason there is none.
     */
    fun load(onError: (WindMillError) -> Unit, onLoaded: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            val found = PlacementFill.of(placementId)
            when {
                placementId.isEmpty() -> onError(WindMillError(600202, "placement id is empty"))
                found == null || found.ecpms.isEmpty() -> onError(WindMillError(600204, "no ad fill for $placementId"))
                else -> {
                    fill = found
                    adInfos = found.ecpms.map(::AdInfo)
                    ready = true
                    onLoaded()
                }
            }
        }
    }

    /**
     * Takes the loaded ad for showing: its info, or null when none is ready.
     */
    fun take(): AdInfo? = adInfos.firstOrNull()?.takeIf { ready }.also { ready = false }
}

internal val notReady = WindMillError(600300, "ad is not ready")

internal fun solid(context: Context?, colour: Int, word: String) = TextView(context).apply {
    text = word
    gravity = Gravity.CENTER
    minHeight = 150
    setTextColor(Color.WHITE)
    setBackgroundColor(colour)
}

/**
 * Fills this vertical layout with the ad's body, a click on which is the ad's click, and the
 * control under it.
 */
internal fun LinearLayout.showAd(body: View, control: String, onClick: () -> Unit, onControl: () -> Unit) {
    orientation = LinearLayout.VERTICAL
    body.tag = "ad"
    body.setOnClickListener { onClick() }
    addView(body)
    addView(Button(context).apply {
        text = control
        tag = "control"
        setOnClickListener { onControl() }
    })
}

/**
 * Shows a full-screen ad over the activity's window; its close takes it away.
 */
internal fun showFullScreen(activity: Activity?, colour: Int, word: String, onClick: () -> Unit, onClose: () -> Unit) {
    val decor = activity?.window?.decorView as? ViewGroup
    val view = LinearLayout(activity)
    view.showAd(solid(activity, colour, word), "Close", onClick) {
        decor?.removeView(view)
        onClose()
    }
    decor?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
