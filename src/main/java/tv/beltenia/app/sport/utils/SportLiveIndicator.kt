/*
 * Shows a view with an endless fade between full and 15% opacity, and hides it again. The start
 * call adds one attach-state listener per view, remembered under a view tag, so the blink restarts
 * after re-attach and clears on detach. Stop clears the animation, restores alpha and makes the
 * view gone.
 */
package tv.beltenia.app.sport.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible

fun View.startSportLiveBlink() {
    // The tag holds the listener, so repeated start calls do not stack more listeners.
    val alreadyObserved = getTag(R.id.tag_sport_live_blink_listener) != null
    if (!alreadyObserved) {
        // Restarts the blink when the view is re-attached and stops it on detach
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only visible views resume blinking, so a view that was stopped (gone) stays
                // still when it is re-attached.
                if (v.visibility == View.VISIBLE) {
                    v.clearAnimation()
                    v.startAnimation(
                        AlphaAnimation(1f, 0.15f).apply {
                            // With 500 ms per direction and REVERSE, one full fade out and back
                            // takes 1 s.
                            duration = 500
                            repeatMode = Animation.REVERSE
                            repeatCount = Animation.INFINITE
                        },
                    )
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.clearAnimation()
            }
        }
        addOnAttachStateChangeListener(attachListener)
        setTag(R.id.tag_sport_live_blink_listener, attachListener)
    }
    clearAnimation()
    alpha = 1f
    visible()
    // A detached view is left to the attach listener to start the blink.
    if (isAttachedToWindow) {
        startAnimation(
            AlphaAnimation(1f, 0.15f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            },
        )
    }
}

fun View.stopSportLiveBlink() {
    clearAnimation()
    alpha = 1f
    gone()
}
