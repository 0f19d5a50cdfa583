/*
 * Extends the library feed screen with a gate for adult content. Before the list loads, or before
 * any loading, content or error state is shown, maybeShowOverlayView decides whether a login view
 * or a PIN view must cover the list instead. Both overlays are inflated into the base fragment's
 * root view in onCreateView and start hidden. showView then makes exactly one of them, or the
 * list, visible. The PIN button runs the dialog flow and calls load again from its callback.
 */
package tv.beltenia.app.tv.serials.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.serials.models.LibraryFeed
import tv.beltenia.app.tv.pin.TVPinDialogsManager

class AdultLibraryFeedFragment : LibraryFeedFragment() {

    lateinit var loginView: View
    lateinit var pinView: View

    lateinit var pinManager: PinManager
    lateinit var pinDialogsManager: TVPinDialogsManager

    /**
     * Loads the feed only when no overlay is needed, and shows the list first.
     */
    override fun load() {
        if (!maybeShowOverlayView()) {
            showView(containerList)
            super.load()
        }
    }

    /**
     * The managers are assigned before super.onCreate, so these lateinit fields are set before the
     * base class's creation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        pinManager = App.component.pinManager()
        pinDialogsManager = App.component.tvPinDialogsManager()
        App.component.channelsRepository()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The cast requires the base fragment's root to be a ViewGroup, because both overlays are
        // added to it as children.
        val content = view as ViewGroup

        inflater.inflate(R.layout.tv_view_adult_login, content, false).apply {
            content.addView(this)
            gone()

            findViewById<View>(R.id.loginButton)
                .setOnClickListener { activity?.replaceFragment(TvLoginFragment.create()) }

            loginView = this
        }

        inflater.inflate(R.layout.tv_view_pin, content, false).apply {
            content.addView(this)
            gone()

            findViewById<View>(R.id.enterButton).setOnClickListener {
                // Marks that focus must return to the list once the PIN dialogs close and the
                // fragment resumes.
                pendingRequestFocus = true
                pinDialogsManager.maybeShowDialogs(AgeRestriction.ADULT, requireActivity(), false) {
                    load()
                }
            }

            pinView = this
        }

        return view
    }

    override fun onPause() {
        super.onPause()
        // Re-checks the gate when leaving, so the list is covered again if login or PIN conditions
        // still hold on return.
        maybeShowOverlayView()
    }

    override fun onResume() {
        super.onResume()
        if (pendingRequestFocus) {
            pendingRequestFocus = false
            // Posting defers the focus request until the view has been laid out.
            requireView().post { containerList.requestFocus() }
        }
    }

    override fun showLoading() {
        if (!maybeShowOverlayView()) {
            super.showLoading()
        }
    }

    override fun showContent(feed: LibraryFeed) {
        if (!maybeShowOverlayView()) {
            super.showContent(feed)
        }
    }

    override fun showError() {
        if (!maybeShowOverlayView()) {
            super.showError()
        }
    }

    /**
     * Returns true when an overlay now covers the list. The checks run in order: an open filter
     * panel always wins with false, then login, then a missing PIN (set message), then a PIN
     * required for ADULT (ask message).
     */
    fun maybeShowOverlayView(): Boolean {
        if (isShowingFilters) {
            return false
        } else if (!authManager.isAuthorized()) {
            showView(loginView)
        } else if (pinManager.mustShowSetPinRequest) {
            onScrollToTop()
            pinView.findViewById<TextView>(R.id.messageEditText)
                ?.setText(getString(R.string.pin_set_message_adult))
            showView(pinView)
        } else if (pinManager.shouldAskPinForRestriction(AgeRestriction.ADULT)) {
            onScrollToTop()
            pinView.findViewById<TextView>(R.id.messageEditText)
                ?.setText(getString(R.string.pin_ask_message_adult))
            showView(pinView)
        } else {
            return false
        }
        return true
    }

    fun showView(view: View) {
        containerList.setVisible(containerList == view)
        // The loading-state view follows the list's visibility rather than its own comparison.
        loadingStateView.setVisible(containerList == view)
        loginView.setVisible(loginView == view)
        pinView.setVisible(pinView == view)
    }
}
