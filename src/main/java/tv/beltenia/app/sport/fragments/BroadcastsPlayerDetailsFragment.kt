/*
 * Shows a broadcast's details, highlights and broadcasts in a vertical list next to the player,
 * and sends taps to a player screen or the broadcast details screen. The host calls load with an
 * id. The id is kept, and once the view exists it is passed to the presenter, which answers
 * through showLoading, showError, setDetails and setBroadcastHighlights. hasError holds the last
 * outcome, so a reconnect or a repeated load of the same id retries as a refresh. The binding
 * exists only between onCreateView and onDestroyView, and any open popup is dismissed when the
 * view goes.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.FragmentSportPlayerDetailsBinding
import tv.beltenia.app.player.contracts.PlayerContainerContract
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter
import tv.beltenia.app.sport.contracts.BroadcastDetailsContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.toPlayerPreview
import tv.beltenia.app.sport.presenters.BroadcastDetailsPresenter

class BroadcastsPlayerDetailsFragment : BaseMvpFragment<BroadcastDetailsContract.View, BroadcastDetailsContract.Presenter>(),
  BroadcastDetailsContract.View,
  PlayerContainerContract.DetailsFragment {

  private var _binding: FragmentSportPlayerDetailsBinding? = null
  /**
   * Throws if read outside the view lifecycle, so only code that runs while the view exists may
   * use it.
   */
  private val binding get() = _binding!!

  /**
   * Empty means no id has been given yet; loading is skipped until load sets one.
   */
  private var broadcastId: String = ""
  /**
   * Set by showError and cleared by showLoading; it decides whether reconnects and repeated loads
   * retry.
   */
  private var hasError: Boolean = false

  override val presenter: BroadcastDetailsContract.Presenter by viewModels<BroadcastDetailsPresenter> {
    viewModelFactory
  }

  @Inject
  lateinit var preferences: PreferencesContract

  @Inject
  lateinit var remindersRepository: RemindersRepository

  /**
   * Invoked with each highlight list after the adapter has received it.
   */
  var onHighlightsLoadedListener: ((List<Highlight>) -> Unit)? = null

  /**
   * Holds the latest long-press popup so onDestroyView can dismiss it.
   */
  internal var actionsPopup: ActionsPopup? = null

  /**
   * Lazy, so it is built on first use in onViewCreated, after onCreate has injected preferences. A
   * highlight opens the highlight player with the adapter's whole highlight playlist. The popup's
   * broadcast action uses the highlight's target id, or this fragment's broadcastId when that is
   * null.
   */
  private val detailsAdapter: BroadcastDetailsAdapter by lazy {
    BroadcastDetailsAdapter(
      preferences = preferences,
      onHighlightClickListener = { highlight ->
        getMainActivity()?.showPlayerFragment(
            HighlightsPlayerFragment.create(
                id = highlight.id,
                title = highlight.name,
                playlist = detailsAdapter.getHighlightPlaylist()
            )
        )
      },
      onHighlightLongClickListener = { parent, highlight, targetBroadcastId ->
        actionsPopup = ActionsPopup(
            parent = parent,
            actions = listOf(
                ActionsPopup.Action(
                    R.string.watch_highlight,
                    onClick = {
                      getMainActivity()?.showPlayerFragment(
                          HighlightsPlayerFragment.create(
                              id = highlight.id,
                              title = highlight.name,
                              playlist = detailsAdapter.getHighlightPlaylist()
                          )
                      )
                    }
                ),
                ActionsPopup.Action(
                    R.string.watch_broadcast,
                    onClick = {
                      getMainActivity()?.replaceFragment(
                          fragment = SportBroadcastDetailsFragment.create(targetBroadcastId ?: broadcastId)
                      )
                    }
                )
            )
        )
      },
      onBroadcastClickListener = { broadcast ->
        openBroadcast(broadcast)
      },
      onBroadcastLongClickListener = BroadcastsPlayerDetailsBroadcastActions(this)
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so injected fields are set before the base class and the lazy
    // adapter use them.
    App.component.inject(this)
    super.onCreate(savedInstanceState)
    Crashlytics.trackScreen(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentSportPlayerDetailsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    actionsPopup?.dismiss()
    actionsPopup = null
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.recyclerView.adapter = detailsAdapter
    // Pull-to-refresh reloads the current id as a refresh.
    binding.loadingStateView.setOnRefreshListener {
      loadInternal(true)
    }
    binding.loadingStateView.setLoading(true)
    // If load ran before the view existed, its id is already stored and is fetched here; with no
    // id, the spinner stays until load is called.
    loadInternal(false)
  }

  internal fun openBroadcast(broadcast: Broadcast) {
    // isPurchased is nullable, and only an explicit true opens the player; null or false opens the
    // details screen.
    if (broadcast.isPurchased == true) {
      getMainActivity()?.showPlayerFragment(
          BroadcastsPlayerFragment.create(
              broadcastId = broadcast.id,
              preview = broadcast.toPlayerPreview()
          )
      )
    } else {
      getMainActivity()?.replaceFragment(
          fragment = SportBroadcastDetailsFragment.create(broadcast.id)
      )
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Re-attach the adapter so items are re-inflated for the new configuration, keeping the scroll position
    _binding?.recyclerView?.let { recyclerView ->
      val savedState = recyclerView.layoutManager?.onSaveInstanceState()
      recyclerView.adapter = null
      // Clears cached item views so views inflated for the old configuration are not reused.
      recyclerView.recycledViewPool.clear()
      recyclerView.adapter = detailsAdapter
      // Restore is posted so it runs after the new adapter has laid out, and it is skipped if the
      // view was destroyed in between.
      recyclerView.post {
        if (_binding != null) {
          recyclerView.layoutManager?.onRestoreInstanceState(savedState)
        }
      }
    }
  }

  override fun onAuthStateChanged() {
    // Unlike loadInternal, this does not check for a view, so a login change refetches even while
    // the view is gone.
    if (broadcastId.isNotEmpty()) {
      presenter.loadDetails(broadcastId, true, false)
    }
  }

  override fun onNetworkStateChanged(connected: Boolean) {
    if (connected) {
      // Retries only after a failure, as a refresh.
      if (hasError) {
        loadInternal(isRefresh = true)
      }
    }
  }

  override fun showLoading() {
    hasError = false
    binding.loadingStateView.setLoading(true)
    binding.recyclerView.gone()
  }

  override fun showError(code: Int) {
    hasError = true
    // This one error code gets the not-available message; every other code shows the default error
    // state.
    if (code == 547) {
      binding.loadingStateView.setError(R.string.broadcast_details_not_available, 0, false)
    } else {
      binding.loadingStateView.setError()
    }
    binding.recyclerView.gone()
  }

  override fun setDetails(details: BroadcastDetails) {
    binding.loadingStateView.setLoading(false)
    binding.recyclerView.visible()
    // Passes the current broadcastId along, so the adapter knows which broadcast the details
    // belong to.
    detailsAdapter.setDetails(broadcastId, details)
  }

  override fun setBroadcastHighlights(highlights: List<Highlight>) {
    detailsAdapter.setBroadcastHighlights(highlights)
    onHighlightsLoadedListener?.invoke(highlights)
  }

  /**
   * Date events are not shown on this screen.
   */
  override fun setDateBroadcasts(events: List<Event>) {
  }

  private fun loadInternal(isRefresh: Boolean) {
    // Presenter callbacks write to the binding, so nothing is requested while there is no view or
    // no id.
    if (view != null && broadcastId.isNotEmpty()) {
      presenter.loadDetails(broadcastId, isRefresh, false)
    }
  }

  fun load(broadcastId: String) {
    // For example, load("a") then load("b") fetches b normally, while load("a") again does nothing
    // unless the last attempt failed, in which case it refreshes.
    if (broadcastId != this.broadcastId) {
      this.broadcastId = broadcastId
      FirebaseCrashlytics.getInstance().log("BroadcastsPlayerDetailsFragment = [Load for: broadcastId=$broadcastId]")
      loadInternal(isRefresh = false)
    } else if (hasError) {
      loadInternal(isRefresh = true)
    }
  }

}
