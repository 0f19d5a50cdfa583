/*
 * Builds a context menu of actions for a serial poster and hosts it in either the phone or the TV
 * main activity. show finds the hosting activity and lifecycle owner from the view. When the
 * desired flag is unknown, show loads the serial details and calls itself again with the loaded
 * value. It then assembles the actions and wraps them in the phone or TV popup. Watching and
 * toggling run as coroutines in the view's lifecycle scope through same-named members of
 * SerialActions, and a lifecycle observer dismisses the popup when the owner is destroyed.
 */
package tv.beltenia.app.serials.views

import android.view.View
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.extensions.activity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.home.HomeFeedRepository
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.serials.repos.SerialsDetailsRepository
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment as TvSerialDetailsFragment

class SerialActions(
    internal val authManager: AuthManagerContract,
    internal val api: ContinueWatchingApiContract,
    internal val analytics: ContinueWatchingAnalyticsContract,
    internal val detailsRepository: SerialsDetailsRepository,
    internal val homeFeedRepository: HomeFeedRepository,
    internal val featuresManager: FeaturesManager,
) {

    internal val pendingChanges = mutableSetOf<String>()

    /**
     * Returns false when the view has no activity or lifecycle owner, or when the activity is
     * neither main activity. Otherwise it returns true, even when the menu is deferred until the
     * desired status loads.
     */
    fun show(
        parent: View,
        serialId: String,
        name: String,
        desired: Boolean?,
        extraActions: List<ActionsPopup.Action>,
        showDesiredAction: Boolean,
    ): Boolean {
        val activity = parent.context.activity() ?: return false
        val lifecycleOwner = parent.findViewTreeLifecycleOwner() ?: return false

        if (activity !is MainActivity && activity !is TvMainActivity) return false

        // The desired status is unknown yet: load it and show the menu again once it is available
        if (desired == null) {
            // The coroutine belongs to the view's lifecycle owner, so destroying the owner cancels
            // the pending load.
            lifecycleOwner.lifecycleScope.launch {
                try {
                    val details = detailsRepository.load(serialId, forceRefresh = false)
                    // The view may have been detached while loading, so the menu is only rebuilt
                    // for a view still on screen. The recursive call has a non-null desired value,
                    // so it cannot recurse again.
                    if (parent.isAttachedToWindow) {
                        show(
                            parent = parent,
                            serialId = serialId,
                            name = name,
                            desired = details.isDesired,
                            extraActions = extraActions,
                            showDesiredAction = showDesiredAction,
                        )
                    }
                } catch (exception: CancellationException) {
                    // Cancellation is rethrown so a cancelled scope stops here instead of being
                    // logged and reported as a loading failure.
                    throw exception
                } catch (exception: Exception) {
                    Timber.w(exception, "Unable to load desired status for poster")
                    Toast.makeText(parent.context, R.string.data_loading_failed, Toast.LENGTH_SHORT).show()
                }
            }
            return true
        }

        fun openDetails() {
            if (activity is MainActivity) {
                activity.replaceFragment(SerialDetailsFragment.create(serialId))
            } else if (activity is TvMainActivity) {
                activity.replaceFragment(TvSerialDetailsFragment.create(serialId))
            }
        }

        // Without an episodeId the login destination is null. With one, login is followed by the
        // player for that serial and episode.
        fun openLogin(episodeId: String? = null) {
            if (activity is MainActivity) {
                activity.replaceFragment(
                    LoginFragment.create(
                        destination = episodeId?.let { AuthDestination.SerialPlayer(serialId, episodeId) },
                    ),
                    animated = false,
                )
            } else if (activity is TvMainActivity) {
                activity.replaceFragment(
                    TvLoginFragment.create(
                        destination = episodeId?.let { TvAuthDestination.SerialPlayer(serialId, episodeId) },
                    ),
                )
            }
        }

        fun watch() {
            lifecycleOwner.lifecycleScope.launch {
                this@SerialActions.watch(
                    parent = parent,
                    activity = activity,
                    serialId = serialId,
                )
            }
        }

        // The repository decides the effective flag, taking the passed desired value into account;
        // both the toggle label and its icon come from this result.
        val actualDesired = detailsRepository.isDesired(serialId, desired)
        // Details are preloaded so that the serial can be added to the list without waiting
        val preloadedCard = if (showDesiredAction
            && !actualDesired
            && authManager.isAuthorized()
        ) {
            // The load starts as soon as the menu is built, only when the toggle is shown, the
            // serial is not yet desired and the user is logged in. The deferred result, or null,
            // is handed to toggleDesired.
            lifecycleOwner.lifecycleScope.async {
                try {
                    detailsRepository.load(serialId, forceRefresh = false)
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    Timber.w(exception, "Unable to prepare continue watching card")
                    // A failed preload yields null rather than failing the deferred value, so a
                    // later toggle still receives a usable result.
                    null
                }
            }
        } else {
            null
        }

        fun toggleDesired() {
            // Authorization is checked again at click time, because the user may have logged in or
            // out while the menu was open.
            if (!authManager.isAuthorized()) {
                openLogin()
            } else {
                lifecycleOwner.lifecycleScope.launch {
                    this@SerialActions.toggleDesired(
                        view = parent,
                        serialId = serialId,
                        name = name,
                        details = preloadedCard,
                        desired = actualDesired,
                    )
                }
            }
        }

        val buttonId = if (actualDesired) R.string.continue_watch_in_the_list_action else R.string.continue_watch_add_action
        // The label reflects authorization when the menu is built, while the click handler below
        // rechecks it.
        val loginActionId = if (authManager.isAuthorized()) R.string.watch else R.string.do_login
        // The menu order is watch or log in, then the optional desired toggle, then the caller's
        // extra actions, and details last. For example, with showDesiredAction false and two
        // extras there are four items.
        val actions = mutableListOf(
            ActionsPopup.Action(
                titleRes = loginActionId,
                onClick = {
                    if (authManager.isAuthorized()) {
                        watch()
                    } else {
                        openLogin()
                    }
                },
            ),
        )
        if (showDesiredAction) {
            actions.add(
                ActionsPopup.Action(
                    titleRes = buttonId,
                    iconRes = if (actualDesired) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                    onClick = ::toggleDesired,
                ),
            )
        }
        actions.addAll(extraActions)
        actions.add(
            ActionsPopup.Action(
                titleRes = R.string.details,
                onClick = ::openDetails,
            ),
        )

        val popup = if (activity is TvMainActivity) {
            // TV popups take their own action type, so each phone action is copied field by field.
            val tvActions = actions.map {
                TvActionsPopup.Action(it.titleRes, it.iconRes, it.onClick)
            }
            TvActionsPopup(parent, true, tvActions)
        } else {
            ActionsPopup(parent, actions)
        }

        // Dismissing on destroy keeps the popup from outliving the screen that owns its anchor
        // view.
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                popup.dismiss()
            }
        }
        // The observer is removed on dismiss so the lifecycle stops referencing a closed popup.
        // This listener is registered before the observer is added.
        popup.setOnDismissListener {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        return true
    }

}
