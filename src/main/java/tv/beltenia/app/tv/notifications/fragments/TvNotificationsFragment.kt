/*
 * Shows notifications on TV as leanback rows and hands loading, refresh, item actions, read
 * marking and deletion to the presenter, which reports back through the view methods below.
 * onCreate wires the adapter's focus, action and delete-menu callbacks, and onViewCreated checks
 * authorization, reports the screen source once and starts the first load. focusedItemId and
 * focusReadRunnable share the read timer: an unread item that keeps focus for one second is marked
 * read. Selection changes, pause and view destruction all clear that timer.
 */
package tv.beltenia.app.tv.notifications.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewSelectedListener
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.features.models.Banner
import tv.beltenia.app.notifications.analytics.NotificationsAnalyticsContract
import tv.beltenia.app.notifications.contracts.NotificationsContract
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.presenters.NotificationsPresenter
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.utils.TitleHelper
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.DeeplinkProcessor
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.TvBannerFragment
import tv.beltenia.app.tv.notifications.adapters.TvNotificationsAdapter
import tv.beltenia.app.tv.notifications.itempresenters.NotificationRowPresenter

class TvNotificationsFragment : MvpRowsSupportFragment<NotificationsContract.View, NotificationsContract.Presenter>(),
    NotificationsContract.View {

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var analytics: NotificationsAnalyticsContract

    /**
     * The presenter is obtained through viewModels, so it lives in this fragment's ViewModelStore
     * and is built by viewModelFactory.
     */
    internal val presenter: NotificationsContract.Presenter by viewModels<NotificationsPresenter> { viewModelFactory }

    override fun getPresenter(): NotificationsContract.Presenter = presenter
    private lateinit var titleHelper: TitleHelper

    private lateinit var notificationsAdapter: TvNotificationsAdapter

    private var hasNext = false
    private var itemsCount = 0

    private var focusedItemId: String? = null
    private var focusReadRunnable: Runnable? = null

    private var actionsPopup: TvActionsPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class and the adapter setup below run.
        injectDependencies()

        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        notificationsAdapter = TvNotificationsAdapter(
            NotificationRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE),
            requireContext(),
            this::onNotificationFocusChanged,
            presenter::handleAction,
            this::showDeleteMenu
        )
        adapter = notificationsAdapter

        // Any row selection change drops the tracked item and its pending read, so a timer armed
        // for one item cannot fire after the selection has moved.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ ->
            focusedItemId = null
            cancelFocusRead()
        }
    }

    private fun injectDependencies() {
        App.component.inject(this)
    }

    override fun onDestroyView() {
        focusedItemId = null
        cancelFocusRead()

        actionsPopup?.dismiss()
        actionsPopup = null

        super.onDestroyView()
    }

    private fun cancelFocusRead() {
        // view is null once the view is gone, and the callback can only be removed from the view
        // it was posted to.
        focusReadRunnable?.let { view?.removeCallbacks(it) }
        focusReadRunnable = null
    }

    /**
     * For example, focusing unread item A sets focusedItemId to A and posts a 1000 ms timer. If
     * focus moves to B before then, losing focus on A clears the id and the timer, and focusing B
     * arms a new timer for B.
     */
    private fun onNotificationFocusChanged(item: NotificationItem, hasFocus: Boolean) {
        if (!hasFocus) {
            if (focusedItemId == item.id) {
                focusedItemId = null
                cancelFocusRead()
            }
            return
        }
        // While the fragment is not resumed, focus gains are ignored, so no timer is armed during
        // pause.
        if (!isResumed) {
            return
        }
        // Focus returning to the tracked item does not restart the timer. It only cancels the
        // timer if the item is already read.
        if (focusedItemId == item.id) {
            if (item.isRead) {
                cancelFocusRead()
            }
            return
        }
        focusedItemId = item.id

        cancelFocusRead()

        if (item.isRead) {
            return
        }
        // Помечаем уведомление прочитанным, если фокус держится на нём секунду
        focusReadRunnable = Runnable {
            // The runnable clears its own reference first, then checks again, because the fragment
            // may have paused or focus may have moved during the delay.
            focusReadRunnable = null
            if (isResumed && focusedItemId == item.id) {
                presenter.markRead(item)
            }
        }.also { view?.postDelayed(it, 1000) }
    }

    override fun onPause() {
        focusedItemId = null
        cancelFocusRead()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // titleHelper is set only in onViewCreated, after the authorization check. An unauthorized
        // pop returns before that point, so the check is needed here.
        if (::titleHelper.isInitialized) {
            titleHelper.onRowSelected(selectedPosition)
        }
        // The focus request is posted so it runs after the list has been laid out.
        containerList.post { containerList.requestFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Проверяем авторизацию
        if (!authManager.isAuthorized()) {
            // Если не авторизован, возвращаемся назад
            parentFragmentManager.popBackStack()
            return
        }

        // The screen-open event is sent only on first creation, not on restore. valueOf throws on
        // an unknown name, and runCatching turns that into null, so a missing or unknown source
        // falls back to TV.
        if (savedInstanceState == null) {
            val sourceStr = arguments?.getString("source")
            val source = sourceStr?.let {
                runCatching { NotificationsAnalyticsContract.Source.valueOf(it) }.getOrNull()
            } ?: NotificationsAnalyticsContract.Source.TV
            analytics.screenOpened(source)
        }

        titleHelper = TitleHelper(this, view, false)
        titleHelper.setTitle(getString(R.string.notifications))
        // A refresh passes isRefresh = true, and showLoading ignores that case, so the full
        // loading state is not shown over the list.
        loadingStateView.setOnRefreshListener { presenter.load(isRefresh = true) }
        presenter.load(isRefresh = false)
    }

    override fun openAction(item: NotificationItem) {
        val action = item.content.button?.action
        // DETAILS opens the banner screen, and nothing happens if the item has no banner. Other
        // actions use the deeplink, which goes to the activity's processor when it has one and
        // otherwise starts a new TvMainActivity.
        if (action == Banner.Button.ActionType.DETAILS) {
            val banner = item.asBanner() ?: return
            activity?.replaceFragment(
                TvBannerFragment.newInstance(banner, showDetails = true)
            )
            return
        }
        val deeplink = item.actionDeeplink() ?: return
        (activity as? DeeplinkProcessor)?.processDeeplinkPreservingBackStack(deeplink)
            ?: TvMainActivity.startActivity(requireContext(), deeplink)
    }

    override fun showActionError() {
        context?.let {
            Toast.makeText(it, R.string.data_load_error_check_network, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    override fun showContent(items: ArrayList<NotificationItem>, hasNext: Boolean) {
        this.itemsCount = items.size
        this.hasNext = hasNext
        // An empty result hides the list and shows the empty-notifications message through the
        // error state.
        if (items.isEmpty()) {
            containerList.gone()
            loadingStateView.setError(R.string.notifications_empty, -1, false)
            return
        }
        notificationsAdapter.setItems(items)
        containerList.visible()
        loadingStateView.setLoading(false)
    }

    override fun showError(isFatal: Boolean) {
        // A fatal error replaces the list with the error state. A non-fatal one keeps the current
        // list and only shows a toast.
        if (isFatal) {
            containerList.gone()
            loadingStateView.setError()
            return
        }
        loadingStateView.setLoading(false)
        context?.let {
            Toast.makeText(it, R.string.data_load_error_check_network, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    override fun showLoading(isLoading: Boolean, isRefresh: Boolean) {
        if (isRefresh) {
            return
        }
        // The second argument is true when items are already shown.
        loadingStateView.showLoading(containerList, itemsCount > 0)
    }

    private fun showDeleteMenu(view: View, item: NotificationItem) {
        // The popup is kept so onDestroyView can dismiss it. Choosing delete clears that reference
        // before asking the presenter to delete the item.
        actionsPopup = TvActionsPopup(
            parent = view,
            enlarge = true,
            actions = listOf(
                TvActionsPopup.Action(R.string.notifications_delete, null) {
                    actionsPopup = null
                    presenter.delete(item)
                }
            )
        )
    }
}
