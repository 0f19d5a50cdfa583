/*
 * Shows a full-screen dialog over the TV player with three linked columns: categories, the
 * channels of all categories in one flat list, and the telecasts of the selected channel. The
 * presenter loads the data and calls back showCategories, showChannels, showTelecasts, showError
 * and showLoading. Moving focus in a column calls selectCategory or selectChannel, which update
 * selectedCategoryId and selectedChannelId and ask the presenter for telecasts through
 * loadTelecasts. Loading flags decide when content is revealed and when the ten-second idle
 * dismissal is armed. A parent fragment that implements Listener is told about selections,
 * telecast details and closing.
 */
package tv.beltenia.app.tv.player.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import coil3.dispose
import coil3.load
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ViewModelFactory
import tv.beltenia.app.base.extensions.isVisible
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink
import tv.beltenia.app.tv.player.contracts.PlayerProgrammeContract
import tv.beltenia.app.tv.player.models.PlayerProgrammeChannel
import tv.beltenia.app.tv.player.presenters.PlayerProgrammePresenter

/** Overlay for choosing a channel and its programme in the TV player. */
class PlayerProgrammeFragment : DialogFragment(), PlayerProgrammeContract.View {
  /**
   * Callbacks for the parent fragment; every call site uses a safe cast, so a parent that does not
   * implement this interface is simply not told anything.
   */
  interface Listener {
    fun onProgrammeSelected(
      categoryId: String?,
      channels: ArrayList<Channel>,
      channel: Channel,
      telecast: Telecast?,
    )

    fun onProgrammeDetails(channel: Channel, telecast: Telecast)

    fun onProgrammeClosed()

    /**
     * When the selected channel is the one in the "channel" argument, this value replaces the
     * current time for choosing the active telecast and for marking the telecast row that contains
     * it.
     */
    val programmePlaybackTimestamp: Int
  }

  /**
   * Row model shared by all three grids. Category rows use only id, title and count. Channel rows
   * use the list key as id and the channel id as contentId. Telecast rows set imageOnFocus, which
   * picks the telecast layout and enables preview expansion. count is mutable and is changed in
   * place by showCategoryCount.
   */
  data class Item(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val image: String? = null,
    val progress: Int? = null,
    val imageOnFocus: Boolean = false,
    val available: Boolean = true,
    val hasAccess: Boolean = true,
    val isPaid: Boolean = false,
    val isFavorite: Boolean = false,
    val startTime: Int? = null,
    val endTime: Int? = null,
    val contentId: String = id,
    var count: Int? = null,
  ) {
    /**
     * Uses a half-open range [start, end) and returns false if either bound is null; with start
     * 100 and end 200, 100 and 199 match and 200 does not.
     */
    fun containsTimestamp(timestamp: Int): Boolean {
      val start = startTime ?: return false
      val end = endTime ?: return false
      return timestamp < end && timestamp >= start
    }
  }

  /**
   * Assigned in onCreate before super.onCreate, so the lazy viewModels delegate has a factory by
   * the time the presenter is first read.
   */
  internal lateinit var viewModelFactory: ViewModelFactory

  private lateinit var preferences: PreferencesContract

  private val presenterViewModel by viewModels<PlayerProgrammePresenter> { viewModelFactory }

  private val presenter: PlayerProgrammeContract.Presenter
    get() = presenterViewModel

  /**
   * Posted on the root view by restartIdleTimer. It is removed in onStop, onDestroyView, onDismiss
   * and dismissInternal, so it cannot fire after the dialog is torn down.
   */
  private val dismissAfterInactivity = Runnable { dismiss() }

  internal lateinit var categoriesView: VerticalGridView
  internal lateinit var channelsView: VerticalGridView
  internal lateinit var telecastsView: VerticalGridView
  private lateinit var emptyTelecastsView: View
  private lateinit var retryButton: View
  private lateinit var channelsLoadingView: View
  private lateinit var programmeContent: View

  /**
   * Mirrors the last list from showCategories; indexes into it match category grid positions.
   */
  private var categories: List<Category> = emptyList()
  /**
   * Flat channel list across all categories, in grid order; a row is identified by its key and its
   * categoryId together.
   */
  private var channels: List<PlayerProgrammeChannel> = emptyList()
  internal var selectedCategoryId: String? = null
  internal var selectedChannelId: String? = null
  /**
   * The channel whose telecasts were last requested. selectChannel skips reloading when it
   * matches; showChannels and showError reset it to null so the next selection reloads.
   */
  private var requestedTelecastsChannelId: String? = null
  /**
   * Marks that channel focus is wanted but may not be possible yet; requestChannelsFocus clears it
   * once focus lands, and onStart and showChannels retry while it is set.
   */
  internal var pendingChannelFocus = false
  /**
   * Set when selectCategory handles a real category change, and cleared only when the view is
   * recreated.
   */
  internal var isCategoryChannelStart = false
  /**
   * True until the first showChannels or category change; while true, showChannels may fall back
   * to the selected channel in another category, or to the first row.
   */
  private var initialFocus = true
  private var isInitialLoading = true
  private var isChannelsLoading = true
  internal var isTelecastsLoading = true

  /**
   * Requires both ids to match, so this is null when the selected channel is not listed under the
   * selected category.
   */
  internal val selectedChannel: Channel?
    get() =
      channels.firstOrNull {
          it.categoryId == selectedCategoryId && it.channel.id == selectedChannelId
        }
        ?.channel

  /**
   * Selections from saved state take priority over the fragment arguments.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    val appComponent = App.component
    viewModelFactory = appComponent.viewModelFactory()
    preferences = appComponent.preferences
    super.onCreate(savedInstanceState)
    selectedCategoryId =
      savedInstanceState?.getString("category") ?: arguments?.getString("category")
    selectedChannelId = savedInstanceState?.getString("channel") ?: arguments?.getString("channel")
  }

  /**
   * Every key or touch on the dialog restarts the idle timer before normal dispatch. The
   * transparent window background leaves the drawing to the layout.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    object : Dialog(requireContext()) {
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
          restartIdleTimer()
          return super.dispatchKeyEvent(event)
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
          restartIdleTimer()
          return super.dispatchTouchEvent(ev)
        }
      }
      .apply { window?.setBackgroundDrawableResource(android.R.color.transparent) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.tv_dialog_player_programme, container, false)

  /**
   * The flags are reset because the fields outlive a destroyed view, and a new view must start in
   * the loading state.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    isInitialLoading = true
    isChannelsLoading = true
    isTelecastsLoading = true
    initialFocus = true
    isCategoryChannelStart = false
    categoriesView = view.findViewById(R.id.categoriesView)
    channelsView = view.findViewById(R.id.channelsView)
    telecastsView = view.findViewById(R.id.telecastsView)
    emptyTelecastsView = view.findViewById(R.id.emptyTelecastsView)
    retryButton = view.findViewById(R.id.retryButton)
    channelsLoadingView = view.findViewById(R.id.loadingProgressBar)
    programmeContent = view.findViewById(R.id.programmeContent)
    // Shared grid setup: no item animations, and the focused row is kept at the vertical centre,
    // except near the ends of the list, where the edges take priority.
    listOf(categoriesView, channelsView, telecastsView).forEach { grid ->
      grid.itemAnimator = null
      grid.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
      grid.windowAlignmentOffset = 0
      grid.windowAlignmentOffsetPercent = 50f
      grid.itemAlignmentOffset = 0
      grid.itemAlignmentOffsetPercent = 50f
      grid.setWindowAlignmentPreferKeyLineOverLowEdge(false)
      grid.setWindowAlignmentPreferKeyLineOverHighEdge(false)
      // Runs for each key reaching a grid. Media transport keys are consumed so the grid ignores
      // them. Back and Escape close the dialog even after state is saved. Menu closes it only from
      // the category or channel column; from the telecast column it falls through to false and the
      // grid handles it.
      grid.setOnKeyInterceptListener { event ->
        restartIdleTimer()
        if (event.action == KeyEvent.ACTION_DOWN) {
          when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ->
              return@setOnKeyInterceptListener true
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
              dismissAllowingStateLoss()
              return@setOnKeyInterceptListener true
            }
            KeyEvent.KEYCODE_MENU ->
              if (grid === categoriesView || grid === channelsView) {
                dismiss()
                return@setOnKeyInterceptListener true
              }
          }
        }
        false
      }
    }
    // Retry moves focus back to the channels and requests telecasts for the current channel again.
    retryButton.setOnClickListener {
      requestChannelsFocus()
      loadTelecasts()
    }
    // Any key down other than Back, Escape or Menu is consumed while the first load is running, so
    // focus cannot move over a half-built screen.
    dialog?.setOnKeyListener { _, keyCode, event ->
      when {
        event.action != KeyEvent.ACTION_DOWN -> false
        keyCode == KeyEvent.KEYCODE_BACK ||
          keyCode == KeyEvent.KEYCODE_ESCAPE ||
          keyCode == KeyEvent.KEYCODE_MENU -> {
          dismiss()
          true
        }
        isInitialLoading -> true
        else -> false
      }
    }
    presenter.attachView(this)
    // A missing channel id is sent as an empty string.
    presenter.load(selectedCategoryId, selectedChannelId.orEmpty())
    // Each time the view reaches STARTED, the selected and activated states of the visible rows
    // are refreshed, so on-air marks catch up after the dialog was in the background.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        listOf(categoriesView, channelsView, telecastsView).forEach {
          (it.adapter as? ProgrammeAdapter)?.refreshPlaybackState()
        }
      }
    }
  }

  /**
   * The presenter is stopped before the view is detached. Clearing the adapters triggers their
   * onDetachedFromRecyclerView, which drops their grid and holder references.
   */
  override fun onDestroyView() {
    view?.removeCallbacks(dismissAfterInactivity)
    pendingChannelFocus = false
    presenter.stop()
    presenter.detachView()
    listOf(categoriesView, channelsView, telecastsView).forEach { grid -> grid.adapter = null }
    super.onDestroyView()
  }

  override fun onDismiss(dialog: DialogInterface) {
    view?.removeCallbacks(dismissAfterInactivity)
    super.onDismiss(dialog)
    // Skipped after dismissInternal(restorePlayback = false).
    if (notifyClosedOnDismiss) (parentFragment as? Listener)?.onProgrammeClosed()
  }

  /**
   * Read by onDismiss; only dismissInternal sets it to false.
   */
  private var notifyClosedOnDismiss = true

  /**
   * Closes the programme, without the window animation unless [animate]; without
   * [restorePlayback] the parent is not told that the programme closed, e.g. when it opens
   * telecast details next.
   */
  internal fun dismissInternal(animate: Boolean, restorePlayback: Boolean) {
    view?.removeCallbacks(dismissAfterInactivity)
    notifyClosedOnDismiss = restorePlayback
    if (!animate) dialog?.window?.setWindowAnimations(0)
    // dismiss() fails once the fragment manager has saved its state, so the state-loss variant is
    // used then.
    if (isAdded && !parentFragmentManager.isStateSaved) dismiss() else dismissAllowingStateLoss()
  }

  /**
   * These keys match the ones onCreate reads back.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("category", selectedCategoryId)
    outState.putString("channel", selectedChannelId)
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.let { window ->
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      @Suppress("DEPRECATION")
      window.addFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND
      )
      // Dims the player behind the dialog to 0.62 of full darkness.
      window.attributes = window.attributes.apply { dimAmount = 0.62f }
    }
    // Retries a channel focus that could not be applied before the dialog was shown.
    if (pendingChannelFocus) requestChannelsFocus()
    restartIdleTimer()
  }

  override fun onStop() {
    view?.removeCallbacks(dismissAfterInactivity)
    super.onStop()
  }

  /**
   * Sets the pending flag first, so that if channels are still loading or the grid is hidden, a
   * later showChannels or onStart retries. If no row matches both selected ids, the request is
   * dropped.
   */
  internal fun requestChannelsFocus() {
    pendingChannelFocus = true
    if (isChannelsLoading || !channelsView.isShown) return
    channelsView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    val position =
      channels.indexOfFirst { it.categoryId == selectedCategoryId && it.channel.id == selectedChannelId }
    if (position < 0) {
      pendingChannelFocus = false
      return
    }
    val rootView = view
    val playerChannel = channels[position]
    // Focuses the row once the grid has bound the selected channel.
    channelsView.setSelectedPosition(position) { holder ->
      if (view === rootView && selectedChannelId == playerChannel.channel.id) {
        pendingChannelFocus = false
        holder.itemView.requestFocus()
      }
    }
    // Requests focus on the grid itself straight away, so focus leaves the other columns before
    // the row is bound.
    channelsView.requestFocus()
  }

  /**
   * The 10_000 ms delay is armed only after both the initial load and the channel load have
   * finished, so the dialog never closes itself while it is waiting for data.
   */
  private fun restartIdleTimer() {
    val rootView = view ?: return
    rootView.removeCallbacks(dismissAfterInactivity)
    if (!isInitialLoading && !isChannelsLoading) {
      rootView.postDelayed(dismissAfterInactivity, 10_000)
    }
  }

  /**
   * Runs when a category row gains focus. It aligns the channel grid to its top padding instead of
   * the centre, so the first channel of the new category sits at the top. While channels are
   * loading, only the id is recorded, and showChannels applies it later. For example, with
   * channels [A/1, A/2, B/3], focusing B selects row 2; a category with no channels hides the grid
   * and requests telecasts for a null channel.
   */
  internal fun selectCategory(position: Int) {
    val categoryId = categories.getOrNull(position)?.id ?: return
    if (selectedCategoryId == categoryId) return
    selectedCategoryId = categoryId
    isCategoryChannelStart = true
    channelsView.stopScroll()
    channelsView.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
    channelsView.windowAlignmentOffsetPercent = 0f
    channelsView.windowAlignmentOffset = channelsView.paddingTop
    channelsView.itemAlignmentOffsetPercent = 0f
    initialFocus = false
    pendingChannelFocus = false
    (categoriesView.adapter as? ProgrammeAdapter)?.refreshPlaybackState()
    if (isChannelsLoading) return
    val channelPosition = channels.indexOfFirst { it.categoryId == categoryId }
    channelsView.isVisible = channelPosition >= 0
    if (channelPosition >= 0) {
      channelsView.setSelectedPosition(channelPosition)
      selectChannel(channelPosition)
    } else {
      selectedChannelId = null
      loadTelecasts()
    }
  }

  /**
   * Runs when a channel row gains focus. Because the list spans all categories, scrolling into
   * another category's rows also moves the category column. Telecasts are requested only when this
   * channel differs from the last request.
   */
  internal fun selectChannel(position: Int) {
    val playerChannel = channels.getOrNull(position) ?: return
    val channel = playerChannel.channel
    val categoryChanged = selectedCategoryId != playerChannel.categoryId
    if (categoryChanged) {
      selectedCategoryId = playerChannel.categoryId
      val categoryPosition = categories.indexOfFirst { it.id == selectedCategoryId }
      categoriesView.setSelectedPosition(categoryPosition)
      (categoriesView.adapter as? ProgrammeAdapter)?.refreshPlaybackState()
    }
    selectedChannelId = channel.id
    (channelsView.adapter as? ProgrammeAdapter)?.select(playerChannel.key)
    if (requestedTelecastsChannelId != channel.id) {
      loadTelecasts()
    }
  }

  /**
   * With the preview-in-programme preference on, the "channel" and "category" arguments are
   * rewritten to the new selection, so the isActive checks that compare against the arguments now
   * mark it and the dialog stays open. Otherwise the dialog closes. The parent receives the
   * channels of the selected category, in grid order.
   */
  internal fun selectProgramme(channel: Channel, telecast: Telecast?) {
    val listener = parentFragment as? Listener ?: return
    val stayInProgramme = preferences.tvIsChannelPreviewInProgramme
    if (stayInProgramme) {
      arguments?.apply {
        putString("category", selectedCategoryId)
        putString("channel", channel.id)
      }
    }
    val allChannels =
      ArrayList(channels.filter { it.categoryId == selectedCategoryId }.map(PlayerProgrammeChannel::channel))
    listener.onProgrammeSelected(selectedCategoryId, allChannels, channel, telecast)
    if (stayInProgramme) {
      selectedCategoryId?.let { (categoriesView.adapter as? ProgrammeAdapter)?.select(it) }
      listOf(channelsView, telecastsView).forEach {
        (it.adapter as? ProgrammeAdapter)?.refreshPlaybackState()
      }
      restartIdleTimer()
    } else {
      dismiss()
    }
  }

  /**
   * Runs only once per view, on the first telecast result (empty or not): it swaps the spinner for
   * the content and places the first focus.
   */
  private fun showProgrammeContent() {
    if (!isInitialLoading) return
    isInitialLoading = false
    channelsLoadingView.isVisible = false
    programmeContent.isVisible = true
    if (channelsView.visibility == View.VISIBLE) requestChannelsFocus() else categoriesView.requestFocus()
    restartIdleTimer()
  }

  /**
   * Records the requested channel before calling the presenter, so that selectChannel can skip
   * repeated requests.
   */
  private fun loadTelecasts() {
    isTelecastsLoading = true
    requestedTelecastsChannelId = selectedChannelId
    presenter.selectChannel(selectedChannelId, TimeSynchronizer.today())
  }

  /**
   * The active category is the argument category if it is in the list, otherwise the selected one;
   * isActive marks the argument category. The click lambda's parameter is a row position. A click
   * jumps smoothly to that category's first channel, or clears the channel when there is none;
   * during channel loading a click does nothing.
   */
  override fun showCategories(selectedId: String, categories: List<Category>) {
    this.categories = categories
    this.selectedCategoryId = selectedId
    val items = categories.mapTo(ArrayList(categories.size)) { Item(it.id, it.name) }
    val activeCategoryId = arguments?.getString("category")?.takeIf { activeId ->
      categories.any { category -> category.id == activeId }
    } ?: selectedCategoryId
    categoriesView.adapter =
      ProgrammeAdapter(
        items,
        activeCategoryId,
        { it.id == arguments?.getString("category") },
        { selectCategory(it) },
        { selectedCategoryId ->
          val categoryId = items.getOrNull(selectedCategoryId)?.id
          val channelPosition = if (isChannelsLoading) {
            -1
          } else {
            channels.indexOfFirst { it.categoryId == categoryId }
          }
          when {
            channelPosition >= 0 -> {
              channelsView.setSelectedPositionSmooth(channelPosition)
              selectChannel(channelPosition)
            }
            !isChannelsLoading -> {
              selectedChannelId = null
              loadTelecasts()
            }
          }
        },
        category = true,
      )
    // Falls back to the first row when the selected id is not in the list.
    val position = categories.indexOfFirst { it.id == selectedCategoryId }.coerceAtLeast(0)
    categoriesView.setSelectedPosition(position)
  }

  /**
   * Updates the count in place and refreshes only the visible rows; it does nothing for an unknown
   * category or an unchanged count.
   */
  override fun showCategoryCount(channelsCount: Int, categoryId: String) {
    val adapter = categoriesView.adapter as? ProgrammeAdapter ?: return
    val item = adapter.items.firstOrNull { it.id == categoryId } ?: return
    if (item.count == channelsCount) return
    item.count = channelsCount
    adapter.refreshPlaybackState()
  }

  /**
   * Picks the row to select in this order: the selected category and channel together; the first
   * row of the selected category; and, only while initialFocus is set, the selected channel in any
   * category, then row 0. For example, on first load with the category missing and the channel at
   * index 5 under another category, row 5 is chosen; after the first load this gives -1, which
   * hides the grid.
   */
  override fun showChannels(selectedChannelId: String?, channels: ArrayList<PlayerProgrammeChannel>) {
    this.channels = channels
    requestedTelecastsChannelId = null
    isChannelsLoading = false
    channelsLoadingView.isVisible = isInitialLoading
    val activeKey = channels.indexOfFirst {
      it.categoryId == selectedCategoryId && it.channel.id == selectedChannelId
    }.takeIf { it >= 0 } ?: channels.indexOfFirst { it.categoryId == selectedCategoryId }
    val position = if (activeKey < 0 && initialFocus) {
      channels.indexOfFirst { it.channel.id == selectedChannelId }.takeIf { it >= 0 }
        ?: if (channels.isEmpty()) -1 else 0
    } else {
      activeKey
    }
    // Server-corrected time in seconds: the device clock minus TimeSynchronizer.diff.
    val nowTime = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
    val items = channels.mapTo(ArrayList(channels.size)) { playerChannel ->
      val channel = playerChannel.channel
      val telecast = channel.getTelecast(nowTime)
      Item(
        id = playerChannel.key,
        title = channel.name,
        subtitle = telecast?.name?.takeIf { it.isNotBlank() } ?: getString(R.string.no_telecasts),
        image = channel.logoCropped ?: channel.logo,
        progress = telecast?.getProgress()?.coerceIn(0, 100),
        isPaid = presenter.isPaid(channel),
        isFavorite = presenter.isFavorite(channel),
        startTime = telecast?.startTime,
        endTime = telecast?.endTime,
        contentId = channel.id,
      )
    }
    val activeId = channels.getOrNull(position)?.key
    channelsView.adapter =
      ProgrammeAdapter(
        items,
        activeId,
        { item -> item.contentId == arguments?.getString("channel") },
        ::selectChannel,
        { selectedChannel ->
          channels.getOrNull(selectedChannel)?.let {
            selectProgramme(it.channel, null)
          }
        },
        null,
        false,
      )
    // A hidden grid with no selection still requests telecasts, with a null channel.
    channelsView.isVisible = position >= 0
    if (position >= 0) {
      channelsView.setSelectedPosition(position)
      selectChannel(position)
    } else {
      this.selectedChannelId = null
      loadTelecasts()
    }
    // Keeps the pending flag set so that a later onStart can retry if the grid cannot take focus
    // now.
    if (initialFocus || pendingChannelFocus) {
      initialFocus = false
      pendingChannelFocus = true
      requestChannelsFocus()
    }
    restartIdleTimer()
  }

  /**
   * With no telecasts, the empty view replaces the grid, focus moves back to the channels if it
   * was in the hidden grid, and content is revealed. For the channel in the "channel" argument,
   * the parent's playback timestamp is used as now, so the telecast being played, even a past one,
   * becomes active; otherwise the one on air is active, falling back to row 0.
   */
  override fun showTelecasts(telecasts: List<Telecast>) {
    isTelecastsLoading = false
    retryButton.isVisible = false
    val hasTelecasts = telecasts.isNotEmpty()
    if (!hasTelecasts && telecastsView.hasFocus()) channelsView.requestFocus()
    telecastsView.isVisible = hasTelecasts
    emptyTelecastsView.isVisible = !hasTelecasts
    if (!hasTelecasts) {
      telecastsView.adapter = null
      showProgrammeContent()
      return
    }
    var nowTime = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
    val isPurchased = selectedChannel?.isPurchased == true
    if (selectedChannelId == arguments?.getString("channel")) {
      (parentFragment as? Listener)?.programmePlaybackTimestamp?.let { nowTime = it }
    }
    val activeTelecast =
      telecasts
        .indexOfFirst { nowTime < it.endTime && nowTime >= it.startTime }
        .takeIf { it >= 0 } ?: 0
    val items = telecasts.mapTo(ArrayList(telecasts.size)) { telecast ->
      Item(
        id = telecast.id,
        title = SimpleDateFormat("HH:mm", Locale.getDefault())
          .format(Date(telecast.startTime * 1000L)),
        subtitle = telecast.name,
        image = telecast.previewUrl,
        imageOnFocus = true,
        available = telecast.hasDvr,
        hasAccess = isPurchased,
        startTime = telecast.startTime,
        endTime = telecast.endTime,
      )
    }
    val activeId = telecasts.getOrNull(activeTelecast)?.id
    telecastsView.adapter =
      ProgrammeAdapter(
        items,
        activeId,
        { item ->
          selectedChannelId == arguments?.getString("channel") &&
            (parentFragment as? Listener)?.programmePlaybackTimestamp?.let { item.containsTimestamp(it) } == true
        },
        {},
        TelecastClickAction(telecasts, this),
        { selectedTelecast ->
          (parentFragment as? Listener)?.onProgrammeDetails(
            selectedChannel ?: return@ProgrammeAdapter,
            telecasts[selectedTelecast],
          )
        },
        false,
      )
    telecastsView.setSelectedPosition(activeTelecast)
    showProgrammeContent()
  }

  /**
   * Clears every loading flag and shows only the retry button, keeping the content visible if
   * channels exist. Focus goes to retry after a failed first load or when there are no channels;
   * it goes back to the channels if it was in the telecast column.
   */
  override fun showError() {
    val shouldFocusTelecasts = telecastsView.hasFocus()
    val showingInitialLoading = isInitialLoading
    isInitialLoading = false
    isChannelsLoading = false
    isTelecastsLoading = false
    requestedTelecastsChannelId = null
    channelsLoadingView.isVisible = false
    pendingChannelFocus = false
    telecastsView.adapter = null
    telecastsView.isVisible = false
    emptyTelecastsView.isVisible = false
    programmeContent.isVisible = channels.isNotEmpty()
    retryButton.isVisible = true
    if (showingInitialLoading || channels.isEmpty()) {
      retryButton.requestFocus()
    } else if (shouldFocusTelecasts) {
      requestChannelsFocus()
    }
    restartIdleTimer()
  }

  override fun showLoading() {
    retryButton.isVisible = false
    // The spinner is only for the initial or channel load; telecast loading shows no spinner.
    channelsLoadingView.isVisible = isInitialLoading || isChannelsLoading
  }

  /**
   * One adapter type serves all three columns; category switches the layout and text colouring.
   * The row whose id equals selectedId is marked selected, and rows passing isActive are
   * activated. The grid reference is kept only while attached, for refreshPlaybackState. Callbacks
   * receive the binding position at event time.
   */
  internal class ProgrammeAdapter(
    val items: ArrayList<Item>,
    private var selectedId: String?,
    private val isActive: (Item) -> Boolean,
    internal val onSelect: (Int) -> Unit,
    internal val onClick: (Int) -> Unit,
    internal val onLongClick: ((Int) -> Unit)? = null,
    internal val category: Boolean,
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    /**
     * At most one telecast row is expanded at a time; this holds it.
     */
    private var expandedHolder: Holder? = null

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate the view type directly.
     */
    override fun getItemViewType(position: Int): Int = when {
      category -> R.layout.tv_item_player_programme_category
      items[position].imageOnFocus -> R.layout.tv_item_player_programme_telecast
      else -> R.layout.tv_item_player_programme
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      super.onAttachedToRecyclerView(recyclerView)
      this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      this.recyclerView = null
      expandedHolder = null
      super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val holder = holder as Holder
      val item = items[position]
      holder.item = item
      val root = holder.itemView
      val titleText = root.findViewById<TextView>(R.id.titleTextView)
      val countText = root.findViewById<TextView>(R.id.countTextView)
      val time = item.title
      val startTime = item.startTime
      val progressValue = item.progress
      val image = item.image
      val subtitle = item.subtitle
      val endTime = item.endTime
      val previewOnFocus = item.imageOnFocus
      titleText.text = time
      countText.text = item.count?.toString()
      countText.isVisible = item.count != null
      updateSelectionState(holder, item)
      root.background.level = 1
      root.setOnFocusChangeListener { _, focused ->
        updateSelectionState(holder, item)
        // Focusing a row that is not yet selected reports it through onSelect, which drives the
        // fragment's selection logic.
        if (focused && selectedId != item.id) {
          onSelect(holder.bindingAdapterPosition)
        }
        updateExpansion(holder, focused)
      }
      root.setOnClickListener { onClick(holder.bindingAdapterPosition) }
      root.setOnLongClickListener {
        val listener = onLongClick ?: return@setOnLongClickListener false
        listener(holder.bindingAdapterPosition)
        true
      }
      // Category rows stop here; the rest needs the preview, image, watch button and live dot, and
      // binding also stops if the layout lacks any of them.
      if (category) return
      val subtitleText = root.findViewById<TextView>(R.id.subtitleTextView)
      val previewImage = holder.image ?: return
      val previewPlaceholder = holder.preview ?: return
      val watchButton = holder.watchButton ?: return
      val liveDot = holder.liveDot ?: return
      val viewingProgress = root.findViewById<ProgressBar>(R.id.viewingProgress)
      val remainingText = root.findViewById<TextView>(R.id.remainingTextView)
      root.findViewById<View>(R.id.paidTextView).isVisible = item.isPaid
      root.findViewById<View>(R.id.favoriteImageView).isVisible = item.isFavorite
      root.findViewById<View>(R.id.dvrImageView).isVisible = previewOnFocus && item.available
      val nowTime = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
      val isOnAir = item.containsTimestamp(nowTime)
      updateSelectionState(holder, item, nowTime)
      // Rounds the remaining time up to whole minutes: 61 seconds shows 2, and 60 shows 1.
      val remainingSeconds = (endTime ?: 0) - nowTime
      root.findViewById<View>(R.id.remainingLayout).isVisible = isOnAir
      remainingText.isVisible = isOnAir
      if (previewOnFocus && isOnAir) liveDot.startSportLiveBlink() else liveDot.stopSportLiveBlink()
      if (isOnAir) {
        remainingText.text =
          root.context.getString(R.string.tv_player_remaining_minutes, (remainingSeconds + 59) / 60)
      }
      watchButton.setOnClickListener { onClick(holder.bindingAdapterPosition) }
      subtitleText.text = subtitle
      subtitleText.isVisible = !subtitle.isNullOrBlank()
      previewImage.load(image)
      if (!previewOnFocus) previewPlaceholder.isVisible = !image.isNullOrBlank()
      updateExpansion(holder, root.hasFocus())
      viewingProgress.isVisible = progressValue != null
      // Progress comes from the start and end times when the duration is positive, otherwise from
      // the stored value. For example, start 1000, end 4600 and now 2800 give 1800 × 100 / 3600 =
      // 50. The 100L keeps the product from overflowing an Int.
      val duration = (endTime ?: 0) - (startTime ?: 0)
      viewingProgress.progress =
        if (duration > 0) {
          ((nowTime - (startTime ?: 0)) * 100L / duration).toInt().coerceIn(0, 100)
        } else {
          progressValue ?: 0
        }
    }

    /**
     * Collapses the row, stops the blink, drops the focus listener, cancels the image request and
     * clears the item, so that later refreshes and setExpanded skip this holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
      val holder = holder as Holder
      updateExpansion(holder, false)
      holder.liveDot?.stopSportLiveBlink()
      holder.itemView.onFocusChangeListener = null
      holder.image?.dispose()
      holder.item = null
      super.onViewRecycled(holder)
    }

    /**
     * Ignores the current id and ids that are not in the list; otherwise it refreshes the visible
     * rows.
     */
    fun select(id: String) {
      if (selectedId == id || items.none { it.id == id }) return
      selectedId = id
      refreshPlaybackState()
    }

    /**
     * Only a focused telecast row expands; expanding one collapses the previously expanded holder.
     */
    internal fun updateExpansion(holder: Holder, focused: Boolean) {
      val item = holder.item
      if (!focused || item?.imageOnFocus != true) {
        holder.setExpanded(false)
        if (expandedHolder === holder) expandedHolder = null
        return
      }
      expandedHolder?.takeIf { it !== holder }?.setExpanded(false)
      expandedHolder = holder
      holder.setExpanded(true)
    }

    /**
     * Touches only the attached children; rows bound later pick up the state in onBindViewHolder.
     */
    fun refreshPlaybackState() {
      val recyclerView = recyclerView ?: return
      repeat(recyclerView.childCount) { index ->
        val holder =
          recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as? Holder
            ?: return@repeat
        val item = holder.item ?: return@repeat
        updateSelectionState(holder, item)
        holder.itemView.findViewById<TextView>(R.id.countTextView).apply {
          text = item.count?.toString()
          isVisible = item.count != null
        }
      }
    }

    /**
     * A row is activated when isActive accepts it, or when it is a telecast on air at nowTime.
     * Category text turns green only when the row is selected and neither focused nor activated.
     */
    internal fun updateSelectionState(
      holder: Holder,
      item: Item,
      nowTime: Int = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff,
    ) {
      holder.itemView.isSelected = item.id == selectedId
      holder.itemView.isActivated = isActive(item) || item.imageOnFocus && item.containsTimestamp(nowTime)
      if (category) {
        val textColor =
          holder.itemView.context.getColor(
            when {
              holder.itemView.hasFocus() || holder.itemView.isActivated -> R.color.text_button
              holder.itemView.isSelected -> R.color.green_official
              else -> R.color.text_button
            }
          )
        holder.itemView.findViewById<TextView>(R.id.titleTextView).setTextColor(textColor)
        holder.itemView.findViewById<TextView>(R.id.countTextView).setTextColor(textColor)
      }
    }

    /**
     * Optional views are null in layouts that lack them, such as the category layout.
     */
    internal class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      var item: Item? = null
      val preview: View? = itemView.findViewById(R.id.previewLayout)
      val image: ImageView? = itemView.findViewById(R.id.previewImageView)
      val watchButton: View? = itemView.findViewById(R.id.watchButton)
      val liveDot: View? = itemView.findViewById(R.id.liveDotView)

      /**
       * The preview shows only when the row is expanded and has an image. The watch button needs
       * the row expanded, a telecast, access, a start time not in the future, and either DVR
       * availability or the telecast being on air; a telecast that has not started never shows it.
       */
      fun setExpanded(expanded: Boolean) {
        val item = item ?: return
        if (item.imageOnFocus) {
          preview?.let { it.isVisible = expanded && !item.image.isNullOrBlank() }
        }
        watchButton?.let { button ->
          val nowTime = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
          button.isVisible =
            expanded &&
              item.imageOnFocus &&
              item.hasAccess &&
              item.startTime?.let { it <= nowTime && (item.available || item.containsTimestamp(nowTime)) } == true
        }
      }
    }
  }

}
