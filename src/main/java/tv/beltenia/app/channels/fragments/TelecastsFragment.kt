package tv.beltenia.app.channels.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.NotificationUtil
import tv.beltenia.app.channels.adapters.TelecastsAdapter
import tv.beltenia.app.channels.contracts.TelecastsContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.presenters.TelecastsPresenter
import tv.beltenia.app.databinding.FragmentTelecastsBinding
import tv.beltenia.app.reminders.ReminderTypes

/**
 * The telecasts of one channel on one day. A short schedule (not full) offers a button that opens
 * the full schedule by days. timestamp marks the telecast being played, -1 for none.
 */
class TelecastsFragment : BaseMvpFragment<TelecastsContract.View, TelecastsPresenter>(), TelecastsContract.View {

    val channel: Channel by args(CHANNEL_EXTRA)
    val date: String by args(DATE_EXTRA)
    private val isFullSchedule: Boolean by args(FULL_SCHEDULE_EXTRA)
    private val timestamp: Int by args(TIMESTAMP_EXTRA)

    override val presenter: TelecastsPresenter by viewModels { viewModelFactory }

    var onTelecastClickListener: ((Telecast) -> Unit)? = null

    private var _binding: FragmentTelecastsBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: TelecastsAdapter
    private var reminderTypesByTelecastId = emptyMap<String, ReminderTypes>()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTelecastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Moves the highlight to the telecast playing at [timestamp]; before the view exists the
     * adapter is built later with the argument's timestamp.
     */
    fun setPlayingTimestamp(timestamp: Int) {
        if (!::adapter.isInitialized) return
        adapter.playingTimestamp = timestamp
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = TelecastsAdapter(
            showGuideButton = !isFullSchedule,
            isTelecastsAsOverlay = !isFullSchedule,
            addDateHeader = false,
            isHighlightable = timestamp != -1,
        ).apply {
            playingTimestamp = timestamp
            onTelecastClickListener = { telecast -> this@TelecastsFragment.onTelecastClickListener?.invoke(telecast) }
            onPlayButtonClickListener = { telecast -> this@TelecastsFragment.onTelecastClickListener?.invoke(telecast) }
            onGuideClickListener = { getMainActivity()?.replaceFragment(TelecastTabsFragment.create(channel)) }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.adultWarningView.setVisible(channel.isAdult)
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            presenter.load(channel.id, date, true)
        }
        binding.loadingStateView.onRefreshListener = { presenter.load(channel.id, date, true) }

        super.onViewCreated(view, savedInstanceState)
        presenter.load(channel.id, date, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun showLoading() {
        binding.loadingStateView.showLoading(binding.recyclerView, adapter.items.isNotEmpty())
    }

    override fun showError() {
        binding.loadingStateView.showError(
            binding.recyclerView,
            R.string.screen_loading_failed_description,
            R.string.screen_loading_failed_title,
            adapter.items.isNotEmpty(),
            true
        )
    }

    override fun showContent(telecasts: List<Telecast>, reminders: Map<String, ReminderTypes>) {
        reminderTypesByTelecastId = reminders
        adapter.setItems(telecasts, reminders)
        if (telecasts.isNotEmpty()) {
            binding.recyclerView.visible()
            binding.loadingStateView.setLoading(false)
        } else {
            binding.recyclerView.gone()
            binding.loadingStateView.setNoContent(R.string.no_telecasts)
        }
    }

    override fun showToast(message: Int) {
        Toast.makeText(context ?: return, message, Toast.LENGTH_SHORT).show()
    }

    override fun updateReminderStatus(timestamp: String, reminderStatusNew: ReminderTypes?) {
        reminderTypesByTelecastId = reminderTypesByTelecastId.toMutableMap().apply {
            if (reminderStatusNew == null) remove(timestamp) else set(timestamp, reminderStatusNew)
        }
        val telecasts = adapter.items.mapNotNull { (it as? TelecastsAdapter.TelecastPM)?.telecast }
        adapter.setItems(telecasts, reminderTypesByTelecastId)
    }

    override fun showNotificationDisabledDialog() {
        NotificationUtil.showNotificationDisabledDialog(requireContext())
    }

    companion object {
        private const val CHANNEL_EXTRA = "CHANNEL_EXTRA"
        private const val DATE_EXTRA = "DATE_EXTRA"
        private const val FULL_SCHEDULE_EXTRA = "FULL_SCHEDULE_EXTRA"
        private const val TIMESTAMP_EXTRA = "TIMESTAMP_EXTRA"

        fun create(channel: Channel, date: String, isFullSchedule: Boolean, timestamp: Int) = TelecastsFragment().apply {
            arguments = bundleOf(
                CHANNEL_EXTRA to channel,
                DATE_EXTRA to date,
                FULL_SCHEDULE_EXTRA to isFullSchedule,
                TIMESTAMP_EXTRA to timestamp,
            )
        }
    }
}
