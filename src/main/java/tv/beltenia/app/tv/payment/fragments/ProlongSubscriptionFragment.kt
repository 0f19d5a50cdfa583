/*
 * Shows a leanback guided-step screen for one subscription item, picked by the item type and id in
 * the fragment arguments, where the user turns automatic prolongation on or off. onCreate injects
 * the factory, and the presenter is built lazily from those arguments. Once the view exists, the
 * presenter is attached and asked to load. It then calls back showContent, setProlongStatus,
 * showCancelConfirmation or showError. The prolong state lives in one guided action at index 0,
 * and any action click goes to the presenter, which is detached when the view is destroyed.
 */
package tv.beltenia.app.tv.payment.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.leanback.widget.GuidedAction

import java.util.ArrayList

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.payment.models.PurchaseInfo
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class ProlongSubscriptionFragment : BaseGuidedStepSupportFragment(), ProlongSubscriptionContract.View {

    @Inject lateinit var presenterFactory: ProlongSubscriptionContract.PresenterFactory
    /**
     * Throws ClassCastException when item_type holds a non-String. A missing argument or bundle
     * also fails, because null cannot be cast to a non-null String.
     */
    private val itemType: String by BundleExtractorDelegate { thisRef: Fragment, _ ->
        val value = thisRef.arguments?.get("item_type")
        if (value != null && value !is String)
            throw ClassCastException("Property for item_type has different class type")
        value as String
    }
    private val itemId: String by BundleExtractorDelegate { thisRef: Fragment, _ ->
        val value = thisRef.arguments?.get("item_id")
        if (value != null && value !is String)
            throw ClassCastException("Property for item_id has different class type")
        value as String
    }
    /**
     * Lazy, so the factory is read only on first use in onViewCreated, after onCreate has injected
     * it.
     */
    private val presenter by lazy { presenterFactory.create(itemType, itemId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before presenter is first touched, since presenterFactory is a lateinit
        // property and would throw if unset.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    //region presenter
    override fun showContent(details: SubscriptionDetails) {
        guidanceStylist.titleView.text = details.name
        guidanceStylist.descriptionView
            .text = getString(R.string.prolong_subscription_duration_hint_x, DateTime.format("%1\$td %1\$tB %1\$tY - %2\$td %2\$tB %2\$tY", details.purchaseInfo.startTime, details.purchaseInfo.endTime))
        setProlongStatus(details.purchaseInfo.recurrentInfo)
    }

    override fun setProlongStatus(recurrentInfo: PurchaseInfo.RecurrentInfo?) {
        // Enabled only when use equals exactly 1. A null recurrentInfo or any other value shows
        // the disabled state.
        val enable = recurrentInfo?.use == 1
        // The same action object is changed in place, so notifyActionChanged must follow to redraw
        // its row.
        actions[PROLONG_ACTION_INDEX].also {
            it.isChecked = enable
            it.title = getString(if (enable) R.string.prolong_enabled else R.string.prolong_disabled)
            if (enable)
                // The description is written only when enabled, so after switching off, the
                // earlier description text stays on the row.
                it.description = recurrentInfo?.details
        }.also { notifyActionChanged(PROLONG_ACTION_INDEX) }
    }

    override fun showCancelConfirmation(vpLineId: Int, onConfirmed: () -> Unit) {
        val message = getString(R.string.prolong_cancel_confirmation_message, DateTime.format("%1\$td.%1\$tm.%1\$tY", vpLineId))
        val dialog = AlertDialog.Builder(requireContext(), R.style.Ntv_Dialog_Leanback)
            .setTitle(R.string.subscription_prolong_title)
            .setMessage(message)
            .setPositiveButton(R.string.prolong_button_dont_cancel) { _, _ -> }
            .setNegativeButton(R.string.prolong_button_confirm_cancel) { _, _ -> onConfirmed() }
            .create()

        // Focus starts on the keep-prolongation button, so a plain confirm press does not cancel.
        // Only the negative button runs onConfirmed.
        dialog.setOnShowListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus() }
        dialog.show()
    }

    override fun showError() {
        // Skips the toast when the fragment is no longer attached to a context.
        context?.let {
            Toast.makeText(it, R.string.screen_loading_failed_description, Toast.LENGTH_SHORT).apply { show() }
        }
    }
    //endregion

    //region lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.guidedstep_background)
            .setBackgroundColor(getColorCompat(R.color.black_75))

        // Attaching before load lets the presenter's callbacks reach this view.
        presenter.attachView(this)
        presenter.load(false)
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        val prolongAction = GuidedAction.Builder(requireContext())
            .id(1L)
            .title(R.string.prolong_disabled)
            .build()

        // Inserted at position 0 to match PROLONG_ACTION_INDEX, which setProlongStatus uses to
        // find this action.
        actions.add(0, prolongAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        presenter.onToggleProlongClicked()
    }
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here keeps the presenter from calling back into the destroyed views.
        presenter.detachView()
    }

    companion object {
        private const val PROLONG_ACTION_INDEX = 0
    }
}
