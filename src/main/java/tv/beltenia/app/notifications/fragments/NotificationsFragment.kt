/*
 * Shows the signed-in user's notification list with pull-to-refresh, paging near the end,
 * swipe-to-reveal delete and automatic read marking. The lifecycle callbacks build the adapter and
 * RecyclerView listeners, and these forward taps, swipes, deletes and paging to the presenter. The
 * presenter answers through showLoading, showContent, showError and showActionError. Scroll events
 * and each list update run checkVisibleItems, which keeps one delayed read runnable per item id
 * and cancels the runnables of items that left view. onDestroyView must cancel these runnables
 * before the binding is dropped.
 */
package tv.beltenia.app.notifications.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentNotificationsBinding
import tv.beltenia.app.features.models.Banner
import tv.beltenia.app.features.views.BannerPopup
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.notifications.adapters.NotificationsAdapter
import tv.beltenia.app.notifications.analytics.NotificationsAnalyticsContract
import tv.beltenia.app.notifications.contracts.NotificationsContract
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.presenters.NotificationsPresenter
import tv.beltenia.app.notifications.utils.NotificationSwipeCallback

class NotificationsFragment : BaseMvpFragment<NotificationsContract.View, NotificationsContract.Presenter>(), NotificationsContract.View {

	private var _binding: FragmentNotificationsBinding? = null
	/**
	 * Throws outside the onCreateView–onDestroyView window; checkVisibleItems and onDestroyView
	 * read _binding directly so they tolerate a destroyed view.
	 */
	private val binding get() = _binding!!

	lateinit var notificationsAdapter: NotificationsAdapter
	/**
	 * Pending read-marking runnables keyed by item id, so each item has at most one posted
	 * callback at a time.
	 */
	private val readVisibilityRunnables = LinkedHashMap<String, Runnable>()
	/**
	 * Last hasNext reported by showContent; while false the scroll listener never requests another
	 * page.
	 */
	private var hasNext = false

	@Inject lateinit var authManager: AuthManagerContract
	@Inject lateinit var analytics: NotificationsAnalyticsContract

	override val presenter: NotificationsContract.Presenter by viewModels<NotificationsPresenter> { viewModelFactory }

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection precedes super.onCreate, so injected fields are set before any base-class
		// setup runs.
		App.component.inject(this)
		super.onCreate(savedInstanceState)
		Crashlytics.trackScreen(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentNotificationsBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		// Posted runnables capture child views and the presenter; cancelling them here stops them
		// from running after the view is gone.
		_binding?.let { binding ->
			readVisibilityRunnables.values.forEach { binding.recyclerView.removeCallbacks(it) }
		}
		readVisibilityRunnables.clear()
		// The adapter is a field that outlives the view, so detaching it drops its link to the
		// destroyed RecyclerView.
		_binding?.recyclerView?.adapter = null

		_binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (!authManager.isAuthorized()) {
			activity?.onBackPressedDispatcher?.onBackPressed()
			return
		}

		// Screen-open analytics fires only on first creation, not on restore. An unknown name such
		// as "X" makes valueOf throw, runCatching yields null, and the source falls back to
		// PROFILE, as it does for a missing argument.
		if (savedInstanceState == null) {
			val sourceName = arguments?.getString(ARG_SOURCE)
			val source = if (sourceName != null) {
				runCatching { NotificationsAnalyticsContract.Source.valueOf(sourceName) }.getOrNull()
					?: NotificationsAnalyticsContract.Source.PROFILE
			} else {
				NotificationsAnalyticsContract.Source.PROFILE
			}
			analytics.screenOpened(source)
		}

		binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
		notificationsAdapter = NotificationsAdapter(
			presenter::markRead,
			presenter::handleAction,
			presenter::delete,
			{ openAction(it) },
		)

		val layoutManager = LinearLayoutManager(requireContext())
		binding.recyclerView.layoutManager = layoutManager
		binding.recyclerView.adapter = notificationsAdapter

		binding.recyclerView.addOnScrollListener(
			object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					checkVisibleItems()
					if (!hasNext) return
					val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
					// With 20 items, a last visible position of 16 meets 20 - 4, so loadNext runs;
					// it can be called on every scroll frame inside that zone.
					if (lastVisiblePosition >= notificationsAdapter.itemCount - 4) {
						presenter.loadNext()
					}
				}

				override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
					// Rechecks when scrolling starts or settles, which catches rows that stopped
					// moving without a further onScrolled.
					checkVisibleItems()
				}
			},
		)

		val swipeCallback = NotificationSwipeCallback(
			notificationsAdapter::onSwipeStarted,
			notificationsAdapter::revealDeleteAction,
			notificationsAdapter::closeDeleteAction,
		)
		ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerView)
		// A touch outside the revealed delete action closes it and consumes the event
		binding.recyclerView.addOnItemTouchListener(
			object : RecyclerView.SimpleOnItemTouchListener() {
				override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
					// Only ACTION_DOWN is examined; all other events pass through untouched.
					if (event.actionMasked != MotionEvent.ACTION_DOWN) return false

					val view = recyclerView.findChildViewUnder(event.x, event.y)
					if (view != null) {
						// The `!!` requires every item layout to contain deleteActionView.
						val deleteView = view.findViewById<View>(R.id.deleteActionView)!!
						if (deleteView.isVisible) {
							val rect = Rect()
							// Both sides are in screen coordinates, hence rawX/rawY against the
							// global rect. A tap on the visible delete action is not intercepted,
							// so the button still receives it.
							if (deleteView.getGlobalVisibleRect(rect) &&
								rect.contains(event.rawX.toInt(), event.rawY.toInt())
							) {
								return false
							}
						}
					}

					// With nothing revealed the touch passes on. Otherwise the reveal state is
					// cleared, the row is rebound closed, and returning true consumes the down so
					// it does not also tap a row.
					val itemId = notificationsAdapter.revealedItemId ?: return false
					notificationsAdapter.revealedItemId = null
					notificationsAdapter.revealedDirection = null
					val position = notificationsAdapter.currentList.indexOfFirst { it.id == itemId }
					if (position != RecyclerView.NO_POSITION) {
						notificationsAdapter.notifyItemChanged(position)
					}
					return true
				}
			},
		)

		binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(true) }
		binding.loadingStateView.setOnRefreshListener { presenter.load(true) }
		presenter.load(false)
	}

	override fun showLoading(isRefresh: Boolean, isPageLoading: Boolean) {
		if (isPageLoading) {
			showPageProgress(true)
			return
		}

		showPageProgress(false)
		// During a pull-to-refresh the swipe spinner already shows progress, so the state view
		// stays hidden.
		if (isRefresh && binding.swipeRefreshLayout.isRefreshing) return
		binding.loadingStateView.visible()
		binding.loadingStateView.showLoading(binding.swipeRefreshLayout, notificationsAdapter.itemCount > 0)
	}

	override fun showContent(items: ArrayList<NotificationItem>, hasNext: Boolean) {
		this.hasNext = hasNext
		binding.swipeRefreshLayout.isRefreshing = false
		showPageProgress(false)
		// checkVisibleItems runs in the setItems callback, after the list is applied, so freshly
		// shown rows are checked for reading.
		notificationsAdapter.setItems(items) { checkVisibleItems() }

		if (items.isEmpty()) {
			binding.swipeRefreshLayout.gone()
			binding.recyclerView.gone()
			binding.loadingStateView.visible()
			binding.loadingStateView.setNoContent(R.string.notifications_empty)
		} else {
			binding.loadingStateView.setLoading(false)
			binding.loadingStateView.gone()
			binding.swipeRefreshLayout.visible()
			binding.recyclerView.isVisible = true
		}
	}

	override fun openAction(item: NotificationItem) {
		// DETAILS buttons open a banner popup; other actions go through a deeplink. A missing
		// banner or deeplink ends silently.
		if (item.content.button?.action == Banner.Button.ActionType.DETAILS) {
			val banner = item.asBanner() ?: return
			BannerPopup.showDetails(requireActivity(), banner, backgroundColor = null, onClose = {})
			return
		}

		val deeplink = item.actionDeeplink() ?: return
		val activity = (activity as? MainActivity)
		if (activity != null) {
			// The flag is set only for the duration of process; finally clears it even if
			// processing throws.
			activity.preserveBackStackForDeeplink = true
			try {
				activity.deeplinkManager.process(MainActivity.createDeeplinkIntent(activity, deeplink, null))
			} finally {
				activity.preserveBackStackForDeeplink = false
			}
		} else {
			// Outside MainActivity the deeplink is handed to a newly started MainActivity.
			MainActivity.startActivity(requireContext(), deeplink)
		}
	}

	override fun showActionError() {
		val context = context ?: return
		Toast.makeText(context, R.string.data_load_error_check_network, Toast.LENGTH_SHORT).apply { show() }
	}

	override fun showError(showStateView: Boolean) {
		binding.swipeRefreshLayout.isRefreshing = false
		showPageProgress(false)

		// With showStateView false the current list stays on screen and only a toast reports the
		// failure.
		if (showStateView) {
			binding.loadingStateView.visible()
			binding.loadingStateView.showError(
				binding.swipeRefreshLayout,
				R.string.screen_loading_failed_description,
				R.string.page_loading_failed_title,
				notificationsAdapter.itemCount > 0,
				true,
			)
		} else {
			val context = context ?: return
			Toast.makeText(context, R.string.data_load_error_check_network, Toast.LENGTH_SHORT).apply { show() }
		}
	}

	fun showPageProgress(isVisible: Boolean) {
		if (isVisible) {
			binding.pageProgressBar.visible()
		} else {
			binding.pageProgressBar.gone()
		}

		// The cast requires margin layout params. The list gets a 72dp bottom margin while the
		// page progress bar is visible, and 0 when it is hidden.
		val layoutParams = binding.swipeRefreshLayout.layoutParams as ViewGroup.MarginLayoutParams
		layoutParams.bottomMargin = if (isVisible) {
			binding.root.context.dip(72)
		} else {
			0
		}
		// Reassigning the params is what requests a new layout; mutating the object alone does
		// not.
		binding.swipeRefreshLayout.layoutParams = layoutParams
	}

	// Schedules marking unread items as read once at least half of them stays visible for a delay
	fun checkVisibleItems() {
		// Returns quietly once the view is destroyed, since scroll and list callbacks can still
		// arrive.
		val binding = _binding ?: return
		val recyclerView = binding.recyclerView
		// After the loop, any pending runnable whose id is not in this set is removed and
		// cancelled. An item that drops below half visibility then restarts its full delay when it
		// reappears.
		val visibleItemIds = mutableSetOf<String>()

		for (i in 0 until recyclerView.childCount) {
			val child = recyclerView.getChildAt(i)
			val position = recyclerView.getChildAdapterPosition(child)
			val item = notificationsAdapter.itemAt(position)

			if (item == null || item.isRead) continue

			val bounds = Rect()
			val isVisible = child.getLocalVisibleRect(bounds)
			val visibleArea = bounds.width() * bounds.height()
			val totalArea = child.width * child.height
			// A 1000×200 row with 1000×90 showing gives 90000/200000 = 0.45, so it does not count.
			// totalArea > 0 excludes children that are not yet laid out.
			val isWellVisible = isVisible && totalArea > 0 && visibleArea.toFloat() / totalArea >= 0.5f

			if (isWellVisible) {
				visibleItemIds += item.id
				// An existing runnable is not reposted, so the delay counts from when the item
				// first became well visible.
				if (readVisibilityRunnables[item.id] == null) {
					val runnable = Runnable {
						val runBounds = Rect()
						val isChildVisible = child.getLocalVisibleRect(runBounds)
						val childVisibleArea = runBounds.width() * runBounds.height()
						val childTotalArea = child.width * child.height
						val isChildWellVisible = isChildVisible && childTotalArea > 0 &&
							childVisibleArea.toFloat() / childTotalArea >= 0.5f

						// After the delay the row is measured again; it is marked read only if
						// both views are still attached and at least half of the row shows.
						if (recyclerView.isAttachedToWindow && child.isAttachedToWindow && isChildWellVisible) {
							presenter.markRead(item)
						}
					}
					readVisibilityRunnables[item.id] = runnable
					recyclerView.postDelayed(runnable, READ_VISIBILITY_DELAY_MILLIS)
				}
			}
		}

		(readVisibilityRunnables.keys - visibleItemIds).toList().forEach { itemId ->
			readVisibilityRunnables.remove(itemId)?.let { recyclerView.removeCallbacks(it) }
		}
	}

	companion object {
		/**
		 * Carries the name of a NotificationsAnalyticsContract.Source constant.
		 */
		const val ARG_SOURCE = "source"

		/**
		 * How long an unread row must stay at least half visible before it is marked read.
		 */
		private const val READ_VISIBILITY_DELAY_MILLIS = 1000L
	}
}
