/*
 * Shows the details screen for one TV telecast, built on leanback rows. The arguments from create
 * name the telecast, its channel, a timestamp and a DVR flag. A presenter scoped to the fragment's
 * view model loads the details and calls back into showLoading, showContent or showError.
 * showContent builds an overview row and, when there are recommendations, a second row, and picks
 * which action button to offer. Button and recommendation clicks replace this fragment with the
 * player, login, presale or another details screen. The presenter is attached in onViewCreated,
 * asked to load on every onResume and detached in onDestroy.
 */
package tv.beltenia.app.tv.channels.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Row
import coil3.load
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.NotificationUtil
import tv.beltenia.app.base.utils.loadBitmap
import tv.beltenia.app.channels.contracts.TelecastDetailsContract
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.tv.base.fragments.BaseDetailsFragment
import tv.beltenia.app.tv.base.itempresenters.DetailsItemPresenter
import tv.beltenia.app.tv.base.itempresenters.DetailsOverviewLogoItemPresenter
import tv.beltenia.app.tv.channels.itempresenters.RecommendationItem
import tv.beltenia.app.tv.channels.itempresenters.RecommendationsItemPresenter
import tv.beltenia.app.tv.channels.itempresenters.TvTelecastDetailsDescriptionItemPresenter
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.models.TvTelecastDetailsCard
import tv.beltenia.app.tv.payment.fragments.PresaleFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class TvTelecastDetailsFragment : BaseDetailsFragment(), TelecastDetailsContract.View {

	companion object {
		/**
		 * These bundle keys are written by create and read back by the args delegates below, so
		 * both sides must use the same names.
		 */
		private const val TELECAST_ID_EXTRA = "TELECAST_ID_EXTRA"
		private const val CHANNEL_ID_EXTRA = "CHANNEL_ID_EXTRA"
		private const val TIMESTAMP_EXTRA = "TIMESTAMP_EXTRA"
		private const val DVR_EXTRA = "DVR_EXTRA"

		// Action ids in the details actions adapter
		private const val ACTION_WATCH = 0
		/**
		 * Each number is the key passed to actionsAdapter.set and clear, and also the Action id,
		 * which onActionClick turns back into an Int to pick the branch.
		 */
		private const val ACTION_BUY = 1

		/**
		 * Also called for recommendation clicks, so one details screen can open another for a
		 * different telecast.
		 */
		fun create(timestamp: Int,
				   telecastId: String,
				   channelId: String,
				   hasDvr: Boolean): TvTelecastDetailsFragment {
			return TvTelecastDetailsFragment().apply {
				arguments = bundleOf(
					TELECAST_ID_EXTRA to telecastId,
					CHANNEL_ID_EXTRA to channelId,
					TIMESTAMP_EXTRA to timestamp,
					DVR_EXTRA to hasDvr
				)
			}
		}
	}

	/**
	 * Carries the recommendations list so the rows diff in showContent can compare two
	 * recommendation rows by their data instead of by the adapter.
	 */
	class RecommendationsListRow(header: HeaderItem,
								 adapter: ArrayObjectAdapter,
								 val recommendations: List<DetailsRecommendations>?) : ListRow(header, adapter)

	@Inject
	lateinit var presenterFactory: TelecastDetailsContract.PresenterFactory

	@Inject
	lateinit var authManager: AuthManagerContract

	@Inject
	lateinit var yandexMetrica: YandexMetricaContract

	@Inject
	lateinit var preferences: PreferencesContract

	@Inject
	lateinit var featuresManager: FeaturesManager

	private val telecastId: String by args(TELECAST_ID_EXTRA)
	private val channelId: String by args(CHANNEL_ID_EXTRA)
	private val timestamp: Int by args(TIMESTAMP_EXTRA)
	private val hasDvr: Boolean by args(DVR_EXTRA)

	/**
	 * The factory reads presenterFactory and telecastId on first access, so it must not run before
	 * injection in onCreate.
	 */
	private val presenter: TelecastDetailsContract.Presenter by viewModels<TelecastDetailsPresenter> {
		TelecastDetailsPresenter.provideFactory(presenterFactory, telecastId)
	}

	// The details last shown, which the actions act on
	private var details: TelecastDetails? = null

	override fun createDetailsItemPresenter(): DetailsItemPresenter {
		// Tapping the description opens the full-details screen, with an empty string for a null
		// name or description.
		val descriptionPresenter = TvTelecastDetailsDescriptionItemPresenter(
			featuresManager,
			preferences
		) { details ->
			activity?.replaceFragment(
				TvTelecastFullDetailsFragment.create(
					details.id,
					details.name.orEmpty(),
					details.propertiesString,
					details.description.orEmpty()
				)
			)
		}

		val logoPresenter = DetailsOverviewLogoItemPresenter(240, 180)

		return DetailsItemPresenter(descriptionPresenter, logoPresenter)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate so the lateinit fields are set before anything
		// later reads them.
		App.component.inject(this)
		super.onCreate(savedInstanceState)

		Crashlytics.trackScreen(this, "telecastId" to telecastId)

		detailsPresenter.onActionClickedListener = OnActionClickedListener { action ->
			onActionClick(action.id)
		}
		// Only recommendation items react; each opens a fresh details screen from that
		// recommendation's own start time, id, channel and DVR flag.
		onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
			if (item is RecommendationItem) {
				activity?.replaceFragment(create(item.data.startTimestamp, item.data.id, item.data.channelId, item.data.hasDvr))
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}

	override fun onResume() {
		super.onResume()
		// Reloads on every resume with refresh off, so coming back from the player, login or
		// presale asks for the details again.
		presenter.load(telecastId, refresh = false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		presenter.attachView(this)
		// A manual refresh forces refresh on, unlike the load in onResume.
		loadingStateView.setOnRefreshListener { presenter.load(telecastId, refresh = true) }
	}

	override fun showContent(details: TelecastDetails,
							 reminderTypes: ReminderTypes?,
							 recommendationReminderTypesById: Map<String, ReminderTypes>) {

		// Kept so onActionClick acts on the details that are currently shown.
		this.details = details
		loadingStateView.setLoading(false)
		headerImageView.visible()

		val rows = mutableListOf<Row>()

		detailsOverviewRow.item = TvTelecastDetailsCard(details)
		rows.add(detailsOverviewRow)

		// Coil fills the header image, while the overview row's image gets a separate bitmap
		// through loadBitmap.
		headerImageView.load(details.icon)

		requireContext().loadBitmap(details.icon) { bitmap ->
			detailsOverviewRow.setImageBitmap(requireContext(), bitmap)
		}

		// The recommendations row is only built when the list has items, so a null or empty list
		// leaves just the overview row.
		if (!details.recommendations.isNullOrEmpty()) {
			val rowHeaderItem = HeaderItem(getString(R.string.watch_more))

			val itemPresenter = RecommendationsItemPresenter(requireContext())
			val adapter = ArrayObjectAdapter(itemPresenter)
			adapter.setItems(
				details.recommendations.map {
					RecommendationItem(it)
				},
				object : DiffCallback<RecommendationItem>() {
					// Recommendations count as the same item when their ids match, and their
					// contents count as unchanged only when the items are equal.
					override fun areItemsTheSame(oldItem: RecommendationItem, newItem: RecommendationItem): Boolean {
						return oldItem.data.id == newItem.data.id
					}

					override fun areContentsTheSame(oldItem: RecommendationItem, newItem: RecommendationItem): Boolean {
						return oldItem == newItem
					}
				}
			)

			val row = RecommendationsListRow(rowHeaderItem, adapter, details.recommendations)
			rows.add(row)
		}

		rowsAdapter.setItems(rows, object : DiffCallback<Row>() {
			// Only two recommendation rows are treated as the same item, so the overview row is
			// never matched across updates, and a recommendation row is rebound only when its list
			// differs.
			override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
				return oldItem is RecommendationsListRow && newItem is RecommendationsListRow
			}

			override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
				if (oldItem is RecommendationsListRow && newItem is RecommendationsListRow) {
					return oldItem.recommendations == newItem.recommendations
				}
				return false
			}
		})

		// Case order matters. An unpurchased telecast on this screen's channel gets buy, labelled
		// try-free when signed in and login otherwise. Any other telecast that has not expired, or
		// any telecast when hasDvr is set, gets watch. Anything else gets no action. For example,
		// a purchased, expired telecast with hasDvr false shows no buttons.
		if (!details.purchased && details.channelId == channelId) {
			actionsAdapter.clear(ACTION_WATCH)
			actionsAdapter.set(ACTION_BUY, Action(ACTION_BUY.toLong(),
				resources.getString(if (authManager.isAuthorized()) R.string.try_free else R.string.do_login)))
		} else if (details.isNotExpired() || hasDvr) {
			actionsAdapter.clear(ACTION_BUY)
			actionsAdapter.set(ACTION_WATCH, Action(ACTION_WATCH.toLong(),
				resources.getString(R.string.watch)))
		} else {
			actionsAdapter.clear(ACTION_WATCH)
			actionsAdapter.clear(ACTION_BUY)
		}

		setDetailsContentVisible(value = true)
		startEntranceTransition()
	}

	override fun showError(retryCallback: () -> Unit) {
		// When rows are already shown, a failed reload only stops the spinner and keeps the old
		// content. Otherwise the error view takes over with the given retry.
		if (rowsAdapter.size() > 0) {
			loadingStateView.setLoading(false)
		} else {
			loadingStateView.setOnRefreshListener(retryCallback)
			loadingStateView.setError(R.string.page_loading_failed_title, R.string.screen_loading_failed_description, true)
		}
	}

	/**
	 * Watch plays the telecast (live while it is on air, from its start once it has ended); buy
	 * asks an unauthorized user to sign in first and offers the channel's presale otherwise.
	 */
	private fun onActionClick(actionId: Long) {
		val details = details ?: return
		when (actionId.toInt()) {
			ACTION_WATCH -> {
				// The current time is in seconds to match the telecast timestamps. With
				// endTimestamp 1200, a now of 1000 gives -1 (live), and a now of 1300 gives
				// startTimestamp.
				val now = (System.currentTimeMillis() / 1000).toInt()
				val time = if (now < details.endTimestamp) -1 else details.startTimestamp
				activity?.replaceFragment(ChannelPlayerFragment.create(time, details.channelId, details.id))
			}
			ACTION_BUY -> {
				if (!authManager.isAuthorized()) {
					// Sign-in is sent on toward the channel player at this telecast's start time.
					activity?.replaceFragment(
						TvLoginFragment.create(TvAuthDestination.ChannelPlayer(details.channelId, null, details.startTimestamp))
					)
				} else {
					activity?.replaceFragment(PresaleFragment.create(1, details.channelId))
				}
			}
		}
	}

	override fun showToast(resId: Int) {
		// Does nothing when the fragment has no context.
		context?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).apply { show() } }
	}

	override fun showLoading() {
		// When a refresh starts with rows already present, the content stays visible and the
		// full-screen loader is shown only while the screen is still empty.
		val hasContent = rowsAdapter.size() > 0
		setDetailsContentVisible(value = hasContent)
		loadingStateView.setLoading(!hasContent)
	}

	override fun showNotificationDisabledDialog() {
		val context= requireContext()
		AlertDialog.Builder(context, R.style.Ntv_Dialog)
			.setTitle(R.string.broadcast_notification_disabled_title)
			.setMessage(R.string.broadcast_notification_disabled_message)
			.setPositiveButton(R.string.broadcast_notification_disabled_open_settings) { _, _ ->
				NotificationUtil.openNotificationSettings(context)
			}
			.setNegativeButton(R.string.broadcast_notification_disabled_close, null)
			.create()
			.show()
	}
}
