package tv.beltenia.app.base.mvp

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.framework.CastButtonFactory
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
    // The main menu must contain media_route_menu_item for the cast button to be bound.
    toolbar.inflateMenu(R.menu.main)
    CastButtonFactory.setUpMediaRouteButton(requireContext(), toolbar.menu, R.id.media_route_menu_item)
}

/**
 * Sets update menu item for toolbar.
 */
fun Fragment.setupUpdateMenu(toolbar: Toolbar, featuresManager: FeaturesManager) {
    toolbar.inflateMenu(R.menu.update)

    val updateMenuItem = toolbar.menu.findItem(R.id.updateMenuItem)

    var featuresStateJob: Job? = null

    // The job runs only between onStart and onStop, so the menu item is not updated while the
    // fragment is stopped and is refreshed from the flow on each restart.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)

            featuresStateJob = lifecycleScope.launch {
                featuresManager.featuresUpdatedFlow.collect {
                    // Hidden when there is no update info or it reports no update.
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
        // Returning false leaves the click unhandled when there is no update info.
        val update = featuresManager.update ?: return@setOnMenuItemClickListener false
        getMainActivity()?.replaceFragment(UpdatesFragment.create(update.releaseNotes, update.url), false)
        true
    }
}

/**
 * Returns activity as [MainActivity] or `null`
 */
fun Fragment.getMainActivity(): MainActivity? = activity as? MainActivity
