/*
 * Shows a dimmed overlay above the player with a horizontal row of highlight cards, loaded through
 * the injected presenter. The first load() stores the highlight id and asks the presenter for
 * details; later calls only re-mark the playing card unless the last load failed, in which case
 * they retry. The presenter answers through showLoading, showError and setBroadcastHighlights,
 * which set or clear hasError and swap the loading state view with the content layout. A regained
 * network also retries after an error.
 */
package tv.beltenia.app.highlights.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.databinding.ViewHighlightsPlayerOverlayBinding
import tv.beltenia.app.highlights.adapters.HighlightDetailsAdapter
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract
import tv.beltenia.app.sport.models.HighlightBroadcastDetails as BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter
import tv.beltenia.app.player.contracts.PlayerContainerContract

class HighlightsPlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMvpFrameLayout<HighlightDetailsContract.View, HighlightDetailsContract.Presenter>(
    context,
    attrs,
    defStyleAttr
), HighlightDetailsContract.View, PlayerContainerContract.OverlayView {

  /**
   * Inflated with this view as parent, so the layout's views are attached to the frame as soon as
   * it is constructed.
   */
  private val binding = ViewHighlightsPlayerOverlayBinding.inflate(LayoutInflater.from(context),
      this)

  @Inject
  lateinit var picasso: PicassoContract

  @Inject
  lateinit var mPresenter: HighlightDetailsPresenter

  private val detailsAdapter: HighlightDetailsAdapter

  var onCloseClickListener: (() -> Unit)? = null

  /**
   * Stays empty until the first load(); while it is empty, loadInternal does nothing, so refreshes
   * and network retries before then are ignored.
   */
  private var highlightId = ""

  /**
   * Set by showError and cleared by showLoading; it decides whether load() and a regained network
   * retry the request or only re-mark the card.
   */
  private var hasError = false

  var onHighlightClickListener: ((Highlight) -> Unit)? = null

  init {
    // Injection has to run before the adapter is built, because the adapter takes the injected
    // picasso.
    App.component.inject(this)
    setBackgroundResource(R.color.black_50)
    detailsAdapter = HighlightDetailsAdapter(picasso).apply { showHighlightsAsCard = true }
    binding.recyclerView.layoutManager = LinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL,
        false)
    with(binding.recyclerView) {
      addItemDecoration(SpaceDecoration(context.dip(8), 0))
      adapter = detailsAdapter
    }
    binding.loadingStateView.setTintColor(getColorCompat(R.color.white))
    // A tap on the overlay itself, like the close button, reports a close through the listener
    // read at tap time.
    setOnClickListener { onCloseClickListener?.invoke() }
    binding.closeButton.setOnClickListener { onCloseClickListener?.invoke() }
    // The retry in the error state always reloads with isRefresh set to true.
    binding.loadingStateView.setOnRefreshListener { loadInternal(true) }
    // Card clicks go to the outer listener, which is read at click time, so the owner can set it
    // after construction.
    detailsAdapter.onHighlightClickListener = { onHighlightClickListener?.invoke(it) }
  }

  override val presenter: HighlightDetailsContract.Presenter get() = mPresenter

  private fun loadInternal(isRefresh: Boolean) {
    if (highlightId.isNotEmpty()) {
      presenter.loadDetails(highlightId, isRefresh)
    }
  }

  override fun onAuthStateChanged() {
  }

  /**
   * Example: load("a") stores "a" and loads it; a later load("b") with no error stores "b" and
   * only marks its card as playing in the list already shown; after an error, load("b") reloads
   * with the stored "a" and leaves the id as it was.
   */
  fun load(highlightId: String) {
    if (this.highlightId.isEmpty()) {
      this.highlightId = highlightId
      Crashlytics.track(this, "Load for: highlightId=$highlightId")
      loadInternal(false)
    } else {
      if (hasError) {
        loadInternal(true)
      } else {
        this.highlightId = highlightId
        Crashlytics.track(this, "Do not load, set selected for: highlightId=$highlightId")
        detailsAdapter.setPlayingHighlight(highlightId)
      }
    }
  }

  override fun showLoading() {
    hasError = false
    binding.loadingStateView.setLoading(true)
    binding.contentLayout.gone()
  }

  override fun showError() {
    hasError = true
    binding.loadingStateView.setError(R.string.screen_loading_failed_description,
        R.string.page_loading_failed_title,
        true)
    binding.contentLayout.gone()
  }

  override fun setDetails(details: HighlightDetails) {

  }

  override fun setBroadcastHighlights(highlights: List<Highlight>) {
    binding.loadingStateView.setLoading(false)
    binding.contentLayout.visible()
    detailsAdapter.setHighlights(highlights)
    // Re-applies the latest id from load(), including one set while the request was still running,
    // once the new list is in the adapter.
    detailsAdapter.setPlayingHighlight(highlightId)
  }

  override fun watchBroadcast(broadcast: BroadcastDetails) {
  }

  override fun onNetworkStateChanged(isAvailable: Boolean) {
    if (isAvailable && hasError) {
      loadInternal(true)
    }
  }
}
