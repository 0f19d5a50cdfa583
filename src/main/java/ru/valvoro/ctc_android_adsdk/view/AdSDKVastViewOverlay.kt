/*
 * Draws the control layer over a VAST ad player: it inflates one layout, sends button clicks to a
 * listener, and lets the player show or hide each control. Clicks go out as listener calls for
 * skip, close, goto and play. The player pushes state in through canClose, canSkip, canGoto,
 * isLoading, isPlaying and updateCounter. The three can* setters share one focus debounce job, so
 * the first control shown takes focus and later requests are ignored for five seconds. The tune
 * button only works after setTuneMenu has built its dialog.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayListener

import tv.beltenia.app.R

/**
 * The overlay is its own coroutine scope so focus jobs can be launched from view callbacks; the
 * supervisor job keeps one failed child from cancelling the scope.
 */
class AdSDKVastViewOverlay(context: Context) : FrameLayout(context), VastViewOverlay, CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    /**
     * Exposes the overlay itself as the view to place in a hierarchy.
     */
    override val view: View
        get() = this

    /**
     * Null until setActionListener is called; every click handler uses a safe call, so clicks
     * before then are dropped.
     */
    private var listener: VastViewOverlayListener? = null
    /**
     * Non-null while a five-second focus window is running; debounceFocus uses it as the lock.
     */
    private var debounceFocusJob: Job? = null
    /**
     * Stays null unless setTuneMenu is called with its flag true.
     */
    private var tuneDialog: AlertDialog? = null

    private val skipAdV: TextView
    private val closeAdV: ImageView
    /**
     * Nullable views may be absent from the layout; findViewById then returns null, and every use
     * goes through a safe call or null check.
     */
    private val openAdV: TextView?
    private val adTuneV: ImageView?
    private val playButtonV: ImageView
    private val progressBarV: ProgressBar
    private val touchArea: View?
    private val txtErid: TextView
    private val adTitleV: TextView
    private val countdownTextV: TextView?
    private val txtAdInfo: TextView

    init {
        // attachToRoot is true, so the inflated children sit under this FrameLayout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.vast_overlay_v, this, true)
        skipAdV = findViewById(R.id.skipAdV)
        closeAdV = findViewById(R.id.closeAdV)
        openAdV = findViewById(R.id.openAdV)
        adTuneV = findViewById(R.id.adTuneV)
        playButtonV = findViewById(R.id.playButtonV)
        progressBarV = findViewById(R.id.progressBarV)
        touchArea = findViewById(R.id.touchArea)
        txtErid = findViewById(R.id.txt_erid)
        adTitleV = findViewById(R.id.adTitleV)
        countdownTextV = findViewById(R.id.countdownTextV)
        txtAdInfo = findViewById(R.id.txt_ad_info)

        skipAdV.setOnClickListener { listener?.onSkip() }
        closeAdV.setOnClickListener { listener?.onClose() }
        openAdV?.setOnClickListener { listener?.onGoto(VastViewGoToContext.Label) }
        adTuneV?.setOnClickListener {
            // Dismisses any copy already showing, then shows the dialog built by setTuneMenu.
            tuneDialog?.dismiss()
            tuneDialog?.show()
        }
        playButtonV.setOnClickListener { listener?.onPlay() }
    }

    override fun adLinkText(text: String?) {
        openAdV?.text = text
    }

    override fun adTitleText(text: String?) {
        adTitleV.text = text
    }

    override fun canClose(value: Boolean) {
        setVisibleOrGone(closeAdV, value)
        if (value) {
            debounceFocus(closeAdV)
        }
    }

    override fun canGoto(value: Boolean) {
        if (openAdV != null) {
            setVisibleOrGone(openAdV, value)
        }
        if (value) {
            // Focus goes to the touch area rather than the label, and from then on a tap on it
            // also reports a Label goto.
            debounceFocus(touchArea)
            touchArea?.setOnClickListener { listener?.onGoto(VastViewGoToContext.Label) }
        }
    }

    override fun canSkip(value: Boolean) {
        setVisibleOrGone(skipAdV, value)
        if (value) {
            debounceFocus(skipAdV)
        }
    }

    // Requests focus for the view, ignoring further requests for the next 5 seconds.
    private fun debounceFocus(view: View?) {
        // Example: canSkip(true) at 0 s and canClose(true) at 3 s leave focus on skip.
        if (debounceFocusJob != null || view == null) {
            return
        }
        // Focus is requested on the main thread, not on the scope's default dispatcher.
        debounceFocusJob = launch(Dispatchers.Main) {
            view.requestFocus()
            delay(5_000)
            debounceFocusJob = null
        }
    }

    // Shows the view when value is true, otherwise removes it from the layout.
    private fun setVisibleOrGone(view: View?, value: Boolean) {
        view?.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun isInteractive(value: Boolean) {
        // Only the overlay's own clickable flag changes; the child buttons keep their listeners.
        isClickable = value
    }

    override fun isLoading(value: Boolean) {
        setVisibleOrGone(progressBarV, value)
    }

    override fun isPlaying(value: Boolean) {
        // Inverted: the play button shows while paused and hides during playback.
        setVisibleOrGone(playButtonV, !value)
    }

    override fun setActionListener(value: VastViewOverlayListener?) {
        listener = value
    }

    override fun setTuneMenu(token: String, advertiserInfo: String, value: Boolean) {
        // Both texts are set either way, but they are hidden when the flag is false.
        txtErid.setText(token)
        txtAdInfo.setText(advertiserInfo)
        if (value) {
            adTuneV?.visibility = VISIBLE
            val dialog = AdTuneDialog(context, token, advertiserInfo)
            tuneDialog = AlertDialog
                .Builder(context).setItems(
                    arrayOf<CharSequence>(
                        context.getString(R.string.copy_token),
                        context.getString(R.string.advertiser_information)
                    )
                ) { _, which ->
                    val clipboardManager = dialog.clipboard
                    // which is the tapped item's index in the array above: 0 copies the token, 1
                    // copies the advertiser info.
                    when (which) {
                        0 -> {
                            // The copied text is also used as the clip label.
                            val clipData = ClipData.newPlainText(dialog.token, dialog.token)
                            clipboardManager?.setPrimaryClip(clipData)
                        }

                        1 -> {
                            val clipData =
                                ClipData.newPlainText(
                                    dialog.advertiserInfo,
                                    dialog.advertiserInfo
                                )
                            clipboardManager?.setPrimaryClip(clipData)
                        }
                    }
                }.setCancelable(true)
                .create()
        } else {
            txtErid.visibility = GONE
            txtAdInfo.visibility = GONE
        }
    }

    override fun updateCounter(time: Double, expected: Double) {
        // Truncates toward zero: expected 15.0 and time 3.7 give 11, which also selects the plural
        // form.
        val secRemained = (expected - time).toInt()
        countdownTextV?.text =
            resources.getQuantityString(R.plurals.seconds, secRemained, secRemained)
    }
}
