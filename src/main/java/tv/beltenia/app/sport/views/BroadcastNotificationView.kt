/*
 * A frame layout shows a reminder toggle for one broadcast and drives an injected presenter. The
 * presenter calls back with a loading, content or hide state. setData stores the id and name and
 * loads the state. The state loads again each time the view is attached, and a click toggles the
 * subscription. While the id is empty, none of these reach the presenter. onStateChanged passes
 * the subscribed state to the owner and reports false when hidden.
 */
package tv.beltenia.app.sport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.databinding.ViewBroadcastNotificationBinding
import tv.beltenia.app.sport.contracts.BroadcastNotificationContract

class BroadcastNotificationView(
  context: Context,
  attrs: AttributeSet?
) : BaseMvpFrameLayout<BroadcastNotificationContract.View, BroadcastNotificationContract.Presenter>(
  context,
  attrs,
  0
), BroadcastNotificationContract.View {

  private val binding = ViewBroadcastNotificationBinding.inflate(
    LayoutInflater.from(context),
    this
  )

  /**
   * Built once on first use without synchronization, and throws if the drawable resource cannot be
   * resolved.
   */
  private val enabledDrawable by lazy(LazyThreadSafetyMode.NONE) {
    ContextCompat.getDrawable(context, R.drawable.ic_sport_broadcast_reminder_enabled)!!
  }
  private val disabledDrawable by lazy(LazyThreadSafetyMode.NONE) {
    ContextCompat.getDrawable(context, R.drawable.ic_sport_broadcast_reminder_disabled)!!
  }

  /**
   * An empty id means no data has been set, and every presenter call is guarded against it.
   */
  private var broadcastId: String = ""
  private var broadcastName: String = ""

  @Inject
  override lateinit var presenter: BroadcastNotificationContract.Presenter

  var onStateChanged: ((isSubscribed: Boolean) -> Unit)? = null

  init {
    // The lateinit presenter is filled here, before any click, attach or setData can reach it.
    App.component.inject(this)

    binding.imageView.setOnClickListener {
      if (broadcastId.isNotEmpty()) {
        presenter.toggle(context, broadcastId, broadcastName)
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (broadcastId.isNotEmpty()) {
      // Loads the state again on every attach. A setData made while detached therefore leads to a
      // second load when the view is attached.
      presenter.load(broadcastId)
    }
  }

  fun setData(id: String, name: String) {
    broadcastId = id
    broadcastName = name
    if (broadcastId.isNotEmpty()) {
      presenter.load(broadcastId)
    }
  }

  override fun showLoading() {
    binding.imageView.gone()
    binding.progressBar.visible()
  }

  override fun showContent(toast: Int?, isSubscribed: Boolean) {
    // toast is a string resource id, and null shows no message.
    toast?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    onStateChanged?.invoke(isSubscribed)
    binding.imageView.setImageDrawable(if (isSubscribed) enabledDrawable else disabledDrawable)
    binding.imageView.visible()
    binding.progressBar.gone()
  }

  override fun hide() {
    onStateChanged?.invoke(false)
    // Invisible rather than gone keeps the icon's space in the layout.
    binding.imageView.invisible()
    binding.progressBar.gone()
  }

}
