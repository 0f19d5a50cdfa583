/*
 * Shows one category's channels as a three-column Leanback grid and opens a channel player when a
 * card is clicked. Dependencies are injected in onCreate, which also builds the grid and card
 * presenters. onViewCreated then finds the dock and loading views, attaches this view to
 * ChannelsPresenter and loads the category with false; the refresh listener passes true instead.
 * The presenter calls back through showLoading, showError and showContent, which switch the
 * loading view and fill the adapter, and onDestroyView detaches it.
 */
package tv.beltenia.app.tv.channels.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.channels.contracts.ChannelsContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.itempresenters.ChannelItemPresenter
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.serials.itempresenters.SerialChannelItemPresenter

class TvChannelsGridFragment : VerticalGridSupportFragment(), ChannelsContract.View {
  companion object
  private val categoryId by args<String>("CATEGORY_ID_EXTRA")
  private val categoryName by args<String>("CATEGORY_NAME_EXTRA")
  private val useSerialCard by args<Boolean>("USE_SERIAL_CARD_EXTRA")

  @Inject
  lateinit var presenter: ChannelsPresenter

  @Inject
  lateinit var preferences: PreferencesContract

  @Inject
  lateinit var authManager: AuthManagerContract

  private lateinit var itemsAdapter: ArrayObjectAdapter
  private lateinit var loadingStateView: TvLoadingStateView
  private lateinit var browseGridDock: View

  override fun onCreate(savedInstanceState: Bundle?) {
    // Fields are injected first, so authManager and preferences are ready when the card presenter
    // is built below.
    App.component.inject(this)
    super.onCreate(savedInstanceState)

    Crashlytics.trackScreen(
      this,
      "categoryId" to categoryId,
      "useSerialCard" to useSerialCard,
    )

    title = categoryName

    val verticalGridPresenter = VerticalGridPresenter()
    verticalGridPresenter.setShadowEnabled(false)
    verticalGridPresenter.enableChildRoundedCorners(false)
    verticalGridPresenter.numberOfColumns = 3
    gridPresenter = verticalGridPresenter
    // The card style comes from the USE_SERIAL_CARD_EXTRA argument; both presenters get
    // authManager.isSatellite(), but only the regular card also gets preferences.
    val cardPresenter =
      if (useSerialCard) SerialChannelItemPresenter(
        requireContext(),
        authManager.isSatellite()
      ) else ChannelItemPresenter(requireContext(), authManager.isSatellite(), preferences)
    itemsAdapter = ArrayObjectAdapter(cardPresenter)
    adapter = itemsAdapter
    // The clicked item is treated as a Channel, and its id and category build the player fragment
    // that the activity swaps in.
    onItemViewClickedListener = OnItemViewClickedListener { _, channel, _, _ ->
      activity?.replaceFragment(
        ChannelPlayerFragment.create(
          (channel as Channel).id,
          channel.category,
        )
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    presenter.detachView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    browseGridDock = view.findViewById(R.id.browse_grid_dock)
    // The !! makes the fragment fail here if the layout has no loadingStateView; pulling to
    // refresh reloads the same category with true.
    loadingStateView = view.findViewById<TvLoadingStateView>(R.id.loadingStateView)
      ?.apply {
        setOnRefreshListener {
          presenter.load(
            categoryId,
            true,
          )
        }
      }!!

    presenter.attachView(this)
    presenter.load(categoryId, false)
  }

  override fun showLoading() {
    // The second argument tells the loading view whether the grid already holds cards, so an empty
    // adapter (size 0) passes false and a filled one passes true.
    loadingStateView.showLoading(browseGridDock, itemsAdapter.size() > 0)
  }

  override fun showError() {
    loadingStateView.showError(browseGridDock, itemsAdapter.size() > 0)
  }

  override fun showContent(
    data: List<Channel>,
    reminderTypesByTelecastId: Map<String, ReminderTypes>,
  ) {
    browseGridDock.visible()
    loadingStateView.setLoading(false)
    // Items are matched by channel id, but areContentsTheSame always returns false, so every
    // matched card is rebound on each update; reminderTypesByTelecastId is ignored here.
    itemsAdapter.setItems(
      data,
      object : DiffCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
          return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
          return false
        }
      },
    )
  }

  override fun showToast(resId: Int) {
    context?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).apply { show() } }
  }

  /**
   * This grid leaves the reminder, notification-dialog and promo callbacks empty.
   */
  override fun updateReminderStatus(telecastId: String, types: ReminderTypes?) {}
  override fun showNotificationDisabledDialog() {}
  override fun showPromo(promo: Channel.Response.Promo) {}
}
