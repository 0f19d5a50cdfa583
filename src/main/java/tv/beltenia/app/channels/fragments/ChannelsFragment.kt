/*
 * Shows the channels of one category in a RecyclerView, either as a two-column grid or as a single
 * list, and lets the user reorder them by dragging. Once injected in onCreate, the presenter loads
 * the category on every onResume and on pull-to-refresh, then calls back into showLoading,
 * showContent, showError, showPromo and updateReminderStatus. During a drag, an ItemTouchHelper
 * callback moves items inside the adapter, and when the drag ends it sends the dragged channel's
 * final index to the presenter; the save button instead sends the index of every channel. Drag
 * mode is switched by setDraggingEnabled, which also updates the parent ChannelTabsFragment, and
 * it is turned off on pause and after a channel click. The binding exists only between
 * onCreateView and onDestroyView.
 */
package tv.beltenia.app.channels.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.NotificationUtil
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.channels.adapters.ChannelsAdapter
import tv.beltenia.app.channels.contracts.ChannelsContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.ChannelsBehaviorParams
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.databinding.FragmentChannelsBinding
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.reminders.ReminderTypes

class ChannelsFragment : BaseMvpFragment<ChannelsContract.View, ChannelsContract.Presenter>(), ChannelsContract.View, MainFragment.Scroller {
    /**
     * Read from the fragment arguments; used both as the load key for the presenter and as the
     * screen parameter sent to crash tracking.
     */
    internal val categoryId: String by args()
    internal lateinit var adapter: ChannelsAdapter
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so the binding getter throws outside
     * that window; code that can run after the view is gone, such as scrollUp, reads this field
     * directly.
     */
    internal var _binding: FragmentChannelsBinding? = null
    private val binding: FragmentChannelsBinding get() = _binding!!
    lateinit var authManager: AuthManagerContract
    override lateinit var presenter: ChannelsPresenter
    internal lateinit var preferences: PreferencesContract
    internal lateinit var yandexMetrica: YandexMetricaContract
    internal var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Holds the latest reminder state for each telecast id, so the list can be rebuilt from the
     * selection flow with the same reminders; it is also updated before the adapter exists.
     */
    internal var reminderTypesByTelecastId = emptyMap<String, ReminderTypes>()
    /**
     * Empty until the selection flow emits a channel id; passed to every setItems call so the
     * playing row stays marked.
     */
    var playingChannelId = ""
    var actionPopup: ActionsPopup? = null
    /**
     * These defaults only take effect if they are not replaced before onViewCreated, because that
     * is where the adapter reads showChannelsAsOverlay and where the selection flow is collected.
     */
    var behaviorParams = ChannelsBehaviorParams(
        showTabsOutside = false,
        showChannelsAsOverlay = true,
        channelSelectionFlow = null,
        onChannelClickListener = null
    )
    /**
     * The three fields track a single gesture: the first source index, the latest target index,
     * and the dragged channel's id, which is captured at the first move because its index changes
     * as it moves.
     */
    private val itemTouchHelperCallback = object : ItemTouchHelper.Callback() {
        var dragFrom = RecyclerView.NO_POSITION
        var dragTo = RecyclerView.NO_POSITION
        var dragChannelId: String? = null

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only vertical dragging is allowed; swipe flags are 0, so no swipe gesture is started
            // and onSwiped stays empty.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // onMove runs once per step of a drag, and only the first call records the origin. For
            // example, dragging row 1 to row 4 calls 1→2, 2→3, 3→4, leaving dragFrom at 1, dragTo
            // at 4 and dragChannelId set to the channel first at row 1.
            if (dragFrom == RecyclerView.NO_POSITION) {
                dragFrom = from
                dragChannelId = adapter.items.getOrNull(from)?.channel?.id
            }
            dragTo = to
            adapter.items.apply {
                if (from != to) {
                    // The backing list is changed before notifying, so the data matches the
                    // animated move; removeAt followed by add shifts every item between the two
                    // positions.
                    add(to, removeAt(from))
                    adapter.notifyItemMoved(from, to)
                }
            }
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Persist the new position once the drag gesture has actually moved the item
            if (dragFrom != RecyclerView.NO_POSITION && dragTo != RecyclerView.NO_POSITION
                && dragFrom != dragTo && dragChannelId != null
            ) {
                // Only the dragged channel and its final index are sent from here; channels that
                // shifted as a result are sent only by the save button.
                presenter.setFavoriteOrder(dragChannelId!!, dragTo)
            }
            // Resetting these fields lets the next gesture record a fresh origin in onMove.
            dragFrom = RecyclerView.NO_POSITION
            dragTo = RecyclerView.NO_POSITION
            ((viewHolder as? ChannelsAdapter.ItemTouchHelperViewHolder))?.onItemClear()
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        // Long-press dragging follows the adapter flag, which setDraggingEnabled sets.
        override fun isLongPressDragEnabled(): Boolean {
            return adapter.isDraggingEnabled
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // At the end of a drag, the idle state arrives with a null holder; the highlight is
            // undone in clearView through onItemClear.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                (viewHolder as? ChannelsAdapter.ItemTouchHelperViewHolder)?.onItemSelected()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit presenter, preferences and metrics
        // fields are assigned before any later step reads them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "id" to categoryId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentChannelsBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        actionPopup?.dismiss()
        // Leaving the screen ends drag mode, which hides the save button and resets the list's
        // bottom padding.
        setDraggingEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // The category is reloaded on every resume, not only when the fragment is first created.
        presenter.load(categoryId, true)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ChannelsAdapter(
            authManager = authManager,
            onChannelClickListener = { channel ->
                yandexMetrica.sectionTvSelectChannel(channel.name, behaviorParams.showTabsOutside, behaviorParams.showChannelsAsOverlay)
                behaviorParams.onChannelClickListener?.invoke(channel)
                setDraggingEnabled(false)
            },
            onChannelLongClickListener = ChannelsFragmentLambda2(this),
            onTelecastClickListener = ChannelsFragmentLambda3(this),
            onTelecastLongClickListener = ChannelsFragmentLambda4(this),
            onPlayButtonClickListener = { channel ->
                getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(channel, -1))
            },
            onGuideClickListener = { channel ->
                getMainActivity()?.replaceFragment(TelecastTabsFragment.create(channel))
            },
            onStartDragListener = ChannelStartDragListener(this)
        )
        adapter.apply {
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // Falls back to false when the parent is not a ChannelTabsFragment or its presenter is
            // not reachable.
            isTelecastsShowing = (parentFragment as? ChannelTabsFragment)?.presenter?.isTelecastsVisible() ?: false
            isChannelsAsOverlay = behaviorParams.showChannelsAsOverlay
            // In overlay mode the list becomes a two-column grid with 16dp gaps, 20dp padding on
            // each side and a white loading tint; otherwise it is a single vertical list. Each
            // size falls back to 0 when there is no activity.
            if (isChannelsAsOverlay) {
                val layoutManager = GridLayoutManager(context, 2)
                val space = GridSpaceDecoration(
                    layoutManager,
                    activity?.dipF(16)?.toInt() ?: 0,
                    activity?.dipF(16)?.toInt() ?: 0
                )
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.addItemDecoration(space)
                binding.recyclerView.setPadding(
                    activity?.dipF(20)?.toInt() ?: 0,
                    activity?.dipF(20)?.toInt() ?: 0,
                    activity?.dipF(20)?.toInt() ?: 0,
                    activity?.dipF(20)?.toInt() ?: 0
                )
                binding.loadingStateView.setTintColor(getColorCompat(R.color.white))
            } else {
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
            }
        }
        binding.recyclerView.adapter = adapter

        // Selections from the shared flow are applied here only when tabs are not shown outside;
        // the job is tied to the view lifecycle's scope.
        if (!behaviorParams.showTabsOutside) {
            // Collection runs in the view lifecycle's scope, so it stops at onDestroyView, before
            // the binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                behaviorParams.channelSelectionFlow?.collect { channelId ->
                    // The playing channel is marked again in the list shown now.
                    playingChannelId = channelId
                    // The list is rebuilt from the channels already in the adapter, so an order
                    // changed by dragging is kept and only the playing mark moves.
                    adapter.setItems(adapter.items.map { it.channel }, playingChannelId, reminderTypesByTelecastId)
                }
            }
        }
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)
        // Sends every row's current index, which stores the whole visible order, then leaves drag
        // mode.
        binding.saveSortButton.setOnClickListener {
            adapter.items.forEachIndexed { index, item ->
                presenter.setFavoriteOrder(item.channel.id, index)
            }
            setDraggingEnabled(false)
        }
        binding.loadingStateView.setOnRefreshListener {
            presenter.load(categoryId, true)
        }
        // The loading state stays visible until the presenter calls showContent or showError.
        showLoading()
    }

    override fun showContent(
        data: List<Channel>,
        reminderTypesByTelecastId: Map<String, ReminderTypes>
    ) {
        // Stored before branching, so reminders are kept even when the list is empty.
        this.reminderTypesByTelecastId = reminderTypesByTelecastId
        if (data.isNotEmpty()) {
            binding.recyclerView.visible()
            binding.loadingStateView.setLoading(false)
            adapter.setItems(data, playingChannelId, reminderTypesByTelecastId)
        } else {
            // The adapter is cleared as well, so showLoading and showError afterwards see no items
            // and hide the promo.
            adapter.setItems(emptyList(), playingChannelId, reminderTypesByTelecastId)
            binding.recyclerView.gone()
            binding.loadingStateView.setNoContent(
                noContentMessage = getString(R.string.no_channels),
                title = getString(R.string.no_channels_title)
            )
        }
    }

    override fun showLoading() {
        // The promo is hidden only when nothing is listed; the second argument tells the loading
        // view whether content is already shown.
        if (adapter.items.isEmpty()) {
            binding.promoLayout.gone()
        }

        binding.loadingStateView.showLoading(
            binding.recyclerView,
            adapter.items.isNotEmpty()
        )
    }

    override fun showToast(text: Int) {
        // Once the fragment has no context, the method returns without showing anything.
        Toast.makeText(context ?: return, text, Toast.LENGTH_SHORT).apply { show() }
    }

    override fun showNotificationDisabledDialog() {
        requireContext().apply {
            AlertDialog.Builder(this, R.style.Ntv_Dialog)
                .setTitle(R.string.broadcast_notification_disabled_title)
                .setMessage(R.string.broadcast_notification_disabled_message)
                .setPositiveButton(R.string.broadcast_notification_disabled_open_settings) { _, _ ->
                    NotificationUtil.openNotificationSettings(this)
                }
                .setNegativeButton(R.string.broadcast_notification_disabled_close, null)
                .create()
                .show()
        }
    }

    override fun showError() {
        if (adapter.items.isEmpty()) {
            binding.promoLayout.gone()
        }

        binding.loadingStateView.showError(
            binding.recyclerView,
            R.string.screen_loading_failed_description,
            R.string.channels_loading_failed_title,
            adapter.items.isNotEmpty(),
            true
        )
    }

    override fun updateReminderStatus(telecastId: String, remindState: ReminderTypes?) {
        // Three copies are updated: this map, the adapter's map, and the map on the row whose
        // channel holds the telecast. A null state removes the entry. The fragment's copy is
        // updated first so the change survives even when the adapter is not yet created.
        reminderTypesByTelecastId =
            with(reminderTypesByTelecastId.toMutableMap()) {
                if (remindState == null) {
                    remove(telecastId)
                } else {
                    set(telecastId, remindState)
                }
                toMap()
            }
        // The adapter may not exist yet if the view has not been created
        if (!::adapter.isInitialized) return
        adapter.apply {
            val items = items

            this.reminderTypesByTelecastId =
                with(this.reminderTypesByTelecastId.toMutableMap()) {
                    if (remindState == null) {
                        remove(telecastId)
                    } else {
                        set(telecastId, remindState)
                    }
                    toMap()
                }
            // Only the first channel whose today's telecasts contain the id is updated;
            // indexOfFirst returns -1 when none match, which equals NO_POSITION.
            val telecastIndex =
                items.indexOfFirst { item ->
                    item.channel.todayTelecasts.any { telecast -> telecast.id == telecastId }
                }
            if (telecastIndex != RecyclerView.NO_POSITION) {
                val reminderTypesByTelecastId: MutableMap<String, ReminderTypes> =
                    items[telecastIndex].reminderTypesByTelecastId.toMutableMap()

                if (remindState == null) {
                    reminderTypesByTelecastId.remove(telecastId)
                } else {
                    reminderTypesByTelecastId.set(key = telecastId, value = remindState)
                }
                items[telecastIndex].reminderTypesByTelecastId = reminderTypesByTelecastId.toMap()
                // Only the affected row is rebound.
                adapter.notifyItemChanged(telecastIndex)
            }
        }
    }

    override fun showPromo(promo: Channel.Response.Promo) {
        val promoId = preferences.getString(CLOSED_CHANNEL_PROMO_ID)

        // Shown only when tabs are outside, the promo is active with a non-empty message, and its
        // id differs from the last closed one. For example, after closing promo "A" the stored id
        // is "A", so "A" stays hidden while a later promo "B" appears.
        binding.promoLayout.setVisible(
            behaviorParams.showTabsOutside && promo.isActive && promo.message?.isNotEmpty() == true
             && promoId != promo.promoId
        )
        binding.closePromoButton.setOnClickListener {
            // Storing the id keeps this promo hidden on later showPromo calls, including after the
            // app restarts, as long as the preferences keep the value.
            preferences.putString(CLOSED_CHANNEL_PROMO_ID, promo.promoId)
            binding.promoLayout.gone()
        }
        binding.promoTextView.text = promo.message.orEmpty()
    }

    override fun scrollUp() {
        // Reads the nullable binding, so a scroll request after the view is destroyed does nothing
        // instead of throwing.
        _binding?.recyclerView?.smoothScrollToPosition(0)
    }

    fun setDraggingEnabled(enabled: Boolean) {
        adapter.isDraggingEnabled = enabled
        // Every row is rebound so each holder picks up the new drag flag.
        adapter.notifyItemRangeChanged(0, adapter.items.size)
        (parentFragment as? ChannelTabsFragment)?.apply {
            isDraggingEnabled = enabled
            // Swipe-to-refresh is disabled while dragging so vertical drags do not start a
            // refresh.
            binding.swipeRefreshLayout.isEnabled = !enabled
        }
        binding.saveSortButton.setVisible(enabled)
        // The bottom padding becomes 64dp in drag mode, making room for the save button, and 0
        // when drag mode ends, whatever it was before.
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            if (enabled) activity?.dipF(64)?.toInt() ?: 0 else 0
        )
    }

    companion object {
        /**
         * Preference key holding the id of the promo the user last closed.
         */
        private const val CLOSED_CHANNEL_PROMO_ID = "closed_channel_promo_id"
    }
}
