/*
 * Shows the app's main sections inside a child fragment manager and finds each section's fragment
 * by a tag built from its bottom menu item ID. The selected menu item ID is kept across recreation
 * through the saved-state bundle, and the activity's bottom navigation is set to it once the view
 * exists. The child back stack is saved under the current section's tag on pause, when the
 * fragment is being removed or the activity is changing configuration. It is restored on the next
 * resume, which also starts the activity's in-app update manager.
 */
package tv.beltenia.app.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.databinding.FragmentMainBinding
import tv.beltenia.app.home.HomeFeedFragment
import tv.beltenia.app.radio.list.RadioListFragment
import tv.beltenia.app.settings.fragments.PreferencesFragment
import tv.beltenia.app.sport.fragments.SportHomeFragment

class MainFragment() : Fragment() {

    var selectedFragmentId = R.id.homeMenuItem
    var savedBackstackName: String = ""
    var pendingRestoreBackstack = false
    var tvSelectedCategory: String? = null

    /**
     * Joins the section fragment's class name with the menu item's resource entry name. For
     * example, R.id.tvMenuItem gives
     * "tv.beltenia.app.channels.fragments.ChannelTabsFragment_tvMenuItem".
     */
    fun createFragmentTag(bottomMenuItemId: Int): String {
        var entryName: String
        try {
            entryName = resources.getResourceEntryName(bottomMenuItemId)
        } catch (e: Exception) {
            entryName = "EntryNameNotFound"
        }

        val baseTag = when (bottomMenuItemId) {
            R.id.homeMenuItem -> HomeFeedFragment::class.java.name
            R.id.tvMenuItem -> ChannelTabsFragment::class.java.name
            R.id.broadcastsMenuItem -> SportHomeFragment::class.java.name
            R.id.userMenuItem -> PreferencesFragment::class.java.name
            R.id.radioMenuItem -> RadioListFragment::class.java.name
            else -> {
                val exception = IllegalArgumentException("Unknown bottomMenuItemId = $bottomMenuItemId, entryName=$entryName")
                FirebaseCrashlytics.getInstance().recordException(exception)
                "fake"
            }
        }
        return "${baseTag}_$entryName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes sure the app component is available
        App.component
        super.onCreate(savedInstanceState)

        // Saved state is read only while the field still holds its default, so a section set on
        // the field before onCreate takes priority.
        if (selectedFragmentId == R.id.homeMenuItem) {
            selectedFragmentId = savedInstanceState?.getInt("selected_fragment_id") ?: R.id.homeMenuItem

            // Bundle.getInt returns 0 for a missing key, and 0 is mapped back to the home section.
            if (selectedFragmentId == 0) {
                selectedFragmentId = R.id.homeMenuItem
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMainBinding.inflate(inflater, container, false).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        // A plain pause, such as another activity on top, keeps the child stack as it is. It is
        // saved only when this fragment leaves or the activity is recreated.
        if (isRemoving || activity?.isChangingConfigurations == true) {
            savedBackstackName = createFragmentTag(selectedFragmentId)
            childFragmentManager.saveBackStack(savedBackstackName)
            pendingRestoreBackstack = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag and the name are cleared after the restore, so each saved stack is restored
        // only once. executePendingTransactions applies the restore at once, before the rest of
        // onResume runs.
        if (pendingRestoreBackstack && savedBackstackName.isNotBlank()) {
            Timber.d("Restore backstack after returning to fragment $savedBackstackName")
            childFragmentManager.restoreBackStack(savedBackstackName)
            childFragmentManager.executePendingTransactions()
            savedBackstackName = ""
            pendingRestoreBackstack = false
        }

        Timber.d("[RustoreUpdate] starting update from mainFragment")
        // A local copy lets the null check and the later call use the same value.
        val mainActivity = mainActivity
        if (mainActivity != null) {
            mainActivity.rustoreInAppUpdateManager.start()
        } else {
            Timber.d("[RustoreUpdate] update failed, inappupdatemanager not set")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses the ID restored in onCreate, so after recreation the bottom bar shows the same
        // section.
        mainActivity?.bottomNavigationView?.selectedItemId = selectedFragmentId
        // A pending TV category is applied once and then cleared, so a later view creation does
        // not apply it again.
        tvSelectedCategory?.let {
            updateChannelTabsCategory(it)
        }
        tvSelectedCategory = null
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate.
        outState.putInt("selected_fragment_id", selectedFragmentId)
    }

    /**
     * Has an effect only if the channel tabs fragment is present under its tag. Otherwise it only
     * logs an error.
     */
    fun updateChannelTabsCategory(categoryId: String, subcategory: String? = null) {
        val fragment = childFragmentManager.findFragmentByTag(createFragmentTag(R.id.tvMenuItem)) as? ChannelTabsFragment
        fragment?.selectCategory(categoryId, subcategory)

        if (fragment == null) {
            Timber.e("Error updating ChannelTabsCategory - fragment not found")
        }
    }

    interface Scroller {
        fun scrollUp()
    }
}
