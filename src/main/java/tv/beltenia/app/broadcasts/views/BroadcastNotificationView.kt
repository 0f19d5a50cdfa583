/*
 * Shows a per-broadcast alarm button that asks an injected presenter to load or toggle whether a
 * notification is scheduled, and draws the state the presenter reports back. Loading starts from
 * `setData` or from attaching to a window, and both go through `tryInit`. `tryInit` does nothing
 * until a non-empty broadcast id has been stored. The presenter drives the display through
 * `showLoading`, `hide` and `showContent`, which switch between the progress bar and the icon.
 */
package tv.beltenia.app.broadcasts.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract
import tv.beltenia.app.databinding.ViewBroadcastNotificationBinding

class BroadcastNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMvpFrameLayout<BroadcastNotificationContract.View, BroadcastNotificationContract.Presenter>(
    context,
    attrs,
    defStyleAttr
), BroadcastNotificationContract.View {

    /**
     * Filled by `App.component.inject` in `init`, so it is set before any click, `setData` call or
     * attach can reach it.
     */
    @Inject
    override lateinit var presenter: BroadcastNotificationContract.Presenter

    private val binding = ViewBroadcastNotificationBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built on the first `showContent` call and only from the UI thread, hence no locking. The
     * `!!` throws if the drawable cannot be resolved.
     */
    private val enabledDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) { getDrawableCompat(R.drawable.ic_alarm_check)!! }
    private val disabledDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) { getDrawableCompat(R.drawable.ic_alarm)!! }

    /**
     * An empty id means `setData` has not run yet. `tryInit` relies on this to skip loading.
     */
    private var broadcastId = ""
    private var broadcastName = ""
    private var broadcastStartTime = 0

    init {
        App.component.inject(this)

        binding.imageView.setOnClickListener {
            // Sends whatever fields are current. Before `setData`, this is an empty id and a start
            // time of 0.
            presenter.toggle(context, broadcastId, broadcastName, broadcastStartTime)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads on every attach, so a detached and reattached view asks the presenter again. If
        // `setData` ran earlier, `load` is called twice.
        tryInit()
    }

    fun setData(id: String, name: String, startTime: Int) {
        broadcastId = id
        broadcastName = name
        broadcastStartTime = startTime

        tryInit()
    }

    private fun tryInit() {
        if (broadcastId.isNotEmpty()) {
            presenter.load(broadcastId, broadcastStartTime)
        }
    }

    override fun showLoading() {
        binding.imageView.gone()
        binding.progressBar.visible()
    }

    /**
     * Unlike `showLoading`, the icon becomes invisible rather than gone, so it keeps its layout
     * space.
     */
    override fun hide() {
        binding.imageView.invisible()
        binding.progressBar.gone()
    }

    override fun showContent(isNotificationScheduled: Boolean, messageRes: Int?) {
        // A toast appears only when the presenter passes a message resource. `null` just updates
        // the icon.
        messageRes?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }

        binding.imageView.setImageDrawable(if (isNotificationScheduled) enabledDrawable else disabledDrawable)
        binding.imageView.visible()
        binding.progressBar.gone()
    }
}
