/*
 * Decides which PIN-related dialog, if any, must appear before age-restricted content opens, and
 * reports the outcome through callbacks. maybeShowDialogs tests its conditions in a fixed order,
 * and the first one that matches wins: no restriction, adult confirmation, setting a PIN, asking
 * for it, or no dialog at all. Each dialog returns its result through a fragment result listener
 * on the activity under a fixed key. The listener handles that result 250 ms later on the main
 * looper and calls onSuccess, onCancel or a back press. The four nullable fields hold the last
 * dialog of each kind shown, so onDestroyView can dismiss them.
 */
package tv.beltenia.app.pin

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment
import tv.beltenia.app.pin.ask.AskPinDialogFragment
import tv.beltenia.app.pin.change.ChangePinDialogFragment
import tv.beltenia.app.pin.set.SetPinDialogFragment

class PinDialogsManager(val pinManager: PinManager) {
    var changePinDialog: ChangePinDialogFragment? = null
    var showAgeConfirmDialog: AgeConfirmDialogFragment? = null
    var showAskPinDialog: AskPinDialogFragment? = null
    var showSetPinDialog: SetPinDialogFragment? = null

    /**
     * Dismisses whichever stored dialogs exist; the fields keep their references afterwards.
     */
    fun onDestroyView() {
        showSetPinDialog?.dismiss()
        showAskPinDialog?.dismiss()
        showAgeConfirmDialog?.dismiss()
        changePinDialog?.dismiss()
    }

    /**
     * Example: if adult confirmation is pending and the restriction needs a PIN, only the age
     * dialog appears now, and the PIN step waits for its success.
     */
    fun maybeShowDialogs(
        restriction: AgeRestriction?,
        activity: FragmentActivity,
        onCancel: (() -> Unit)?,
        onCompleteListener: () -> Unit
    ) {
        when {
            restriction == null -> {
                onCompleteListener()
            }

            pinManager.mustShowAdultConfirmRequest -> {
                // On success this re-runs the whole check from the top with the same arguments, so
                // the set or ask step follows only if pinManager's flags then call for it.
                val nextStep = {
                    maybeShowDialogs(
                        restriction,
                        activity,
                        onCancel,
                        onCompleteListener
                    )
                }
                val dialog = AgeConfirmDialogFragment()
                activity.setFragmentResultListener("AGE_CONFIRM_REQUEST_KEY") { _, bundle ->
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            // A bundle without the success flag reads as false, so a missing value
                            // counts as a decline.
                            if (bundle.getBoolean("AGE_CONFIRM_SUCCESS_KEY")) {
                                nextStep()
                            } else if (onCancel != null) {
                                onCancel()
                            } else {
                                // With no onCancel supplied, a decline becomes a back press on the
                                // activity, leaving the screen that asked.
                                activity.onBackPressedDispatcher.onBackPressed()
                            }
                        },
                        250
                    )
                }
                dialog.show(activity.supportFragmentManager, "AgeConfirmDialogTag")
                showAgeConfirmDialog = dialog
            }

            pinManager.mustShowSetPinRequest -> {
                // A newly set PIN completes the flow directly, without asking for it again.
                showSetPinDialog = showSetPinDialog(
                    activity = activity,
                    pinCheckingReason = PinCheckingReason.ContentAccess(restriction = restriction),
                    cancelable = true,
                    onCancel = onCancel,
                    onSuccess = { onCompleteListener() }
                )
            }

            // Any restriction that needs neither confirmation nor a PIN falls to the else branch
            // and completes at once.
            pinManager.shouldAskPinForRestriction(restriction) -> {
                showAskPinDialog = showAskPinDialog(
                    activity = activity,
                    pinCheckingReason = PinCheckingReason.ContentAccess(restriction = restriction),
                    cancelable = true,
                    onCancel = onCancel,
                    onSuccess = onCompleteListener
                )
            }

            else -> {
                onCompleteListener()
            }
        }
    }

    /**
     * Checks the PIN for [pinCheckingReason]: asks for it, or has one set first when there is
     * none. Cancelling only closes the dialog.
     */
    fun askPinCheck(activity: FragmentActivity, pinCheckingReason: PinCheckingReason, onSuccess: () -> Unit) {
        // Both dialogs are opened as not cancelable, so a failed attempt calls nothing at all:
        // neither onCancel nor a back press.
        if (pinManager.mustShowSetPinRequest) {
            showSetPinDialog = showSetPinDialog(activity, pinCheckingReason, false, null, onSuccess)
        } else {
            showAskPinDialog = showAskPinDialog(activity, pinCheckingReason, false, null, onSuccess)
        }
    }

    /**
     * Registers no result listener; the reference is kept only so onDestroyView can dismiss it.
     */
    fun showChangePin(activity: FragmentActivity) {
        changePinDialog = ChangePinDialogFragment().also {
            it.show(activity.supportFragmentManager, "ChangePinDialogTag")
        }
    }

    /**
     * Returns the shown dialog so the caller can store it for later dismissal.
     */
    fun showSetPinDialog(
        activity: FragmentActivity,
        pinCheckingReason: PinCheckingReason,
        cancelable: Boolean,
        onCancel: (() -> Unit)?,
        onSuccess: () -> Unit
    ): SetPinDialogFragment {
        return SetPinDialogFragment.newInstance(
            reason = pinCheckingReason
        ).also { dialog ->
            activity.setFragmentResultListener("SET_PIN_REQUEST_KEY") { _, bundle ->
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        val success =
                            bundle.getBoolean("SET_PIN_SUCCESS_KEY")
                        // A failure reaches onCancel or a back press only when cancelable is true;
                        // otherwise it is ignored.
                        if (success) {
                            onSuccess()
                        } else if (cancelable) {
                            if (onCancel != null) {
                                onCancel()
                            } else {
                                activity.onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    },
                    250
                )
            }
            dialog.show(activity.supportFragmentManager, "SetPinDialogTag")
        }
    }

    /**
     * Works like showSetPinDialog but listens under its own keys, so set and ask results stay
     * apart.
     */
    fun showAskPinDialog(
        activity: FragmentActivity,
        pinCheckingReason: PinCheckingReason,
        cancelable: Boolean,
        onCancel: (() -> Unit)?,
        onSuccess: () -> Unit
    ): AskPinDialogFragment {
        return AskPinDialogFragment.newInstance(
            reason = pinCheckingReason
        ).also { dialog ->
            activity.setFragmentResultListener("ASK_PIN_DISMISS_KEY") { _, bundle ->
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        val success =
                            bundle.getBoolean("ASK_PIN_SUCCESS_KEY")
                        if (success) {
                            onSuccess()
                        } else if (cancelable) {
                            if (onCancel != null) {
                                onCancel()
                            } else {
                                activity.onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    },
                    250
                )
            }
            dialog.show(activity.supportFragmentManager, "AskPinDialogTag")
        }
    }
}
