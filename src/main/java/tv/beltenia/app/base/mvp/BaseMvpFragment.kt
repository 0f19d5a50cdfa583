/*
 * Toolbar helpers for fragments, plus an abstract base fragment that acts as the view for its
 * presenter. setupUpdateMenu shows or hides the update item from featuresManager while the
 * fragment is started: a collector is launched in onStart and cancelled in onStop. Tapping the
 * item opens UpdatesFragment through MainActivity. BaseMvpFragment attaches the presenter once its
 * view is created and detaches it before the view is torn down, so the presenter holds the view
 * only while the view exists.
 */
package tv.beltenia.app.base.mvp

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.framework.CastButtonFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.beltenia.app.R
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.settings.fragments.UpdatesFragment

/**
 * Sets main shared menu for toolbar.
 */
fun Fragment.setupMainMenu(toolbar: Toolbar) {
    toolbar.inflateMenu(R.menu.main)
    // The menu must already be inflated here so that the media route item exists for the Cast
    // button to bind to.
    CastButtonFactory.setUpMediaRouteButton(requireContext(), toolbar.menu, R.id.media_route_menu_item)
}

/**
 * Sets update menu item for toolbar.
 */
fun Fragment.setupUpdateMenu(toolbar: Toolbar, featuresManager: FeaturesManager) {
    toolbar.inflateMenu(R.menu.update)

    val updateMenuItem = toolbar.menu.findItem(R.id.updateMenuItem)

    // Kept outside the observer so that onStop can cancel the exact job started by the last
    // onStart, and each start gets a fresh collection.
    var featuresStateJob: Job? = null

    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)

            // This is the fragment's own lifecycle scope, not the view's, and cancellation depends
            // on the onStop callback below.
            featuresStateJob = lifecycleScope.launch {
                featuresManager.featuresUpdatedFlow.collect {
                    // On each emission the visibility is read again from featuresManager.update,
                    // so a null update or a hasUpdate that is not true hides the item.
                    updateMenuItem?.isVisible = featuresManager.update?.hasUpdate == true
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)

            featuresStateJob?.cancel()
        }
    })

    updateMenuItem?.setOnMenuItemClickListener {
        // Returning false when no update is known leaves the click unhandled.
        val update = featuresManager.update ?: return@setOnMenuItemClickListener false
        // If the host is not a MainActivity, nothing is opened, yet the click still counts as
        // handled.
        getMainActivity()?.replaceFragment(UpdatesFragment.create(update.releaseNotes, update.url), false)
        true
    }
}

/**
 * Returns activity as [MainActivity] or `null`
 */
fun Fragment.getMainActivity(): MainActivity? = activity as? MainActivity

/**
 * A fragment that is the view of its presenter: attached once the view exists and detached when
 * it is destroyed.
 */
abstract class BaseMvpFragment<V : MvpView, P : MvpPresenter<V>> : Fragment(), MvpView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract val presenter: P

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unchecked cast assumes the subclass implements V.
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        // The presenter is detached before the superclass tears the view down, so it never holds a
        // view that has been destroyed.
        presenter.detachView()

        super.onDestroyView()
    }
}
