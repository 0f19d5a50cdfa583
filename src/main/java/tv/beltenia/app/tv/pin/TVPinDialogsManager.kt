/*
 * Gates age-restricted content on TV by showing an age-confirmation, PIN-creation or PIN-entry
 * screen before the caller's completion callback runs. maybeShowDialogs picks one step from the
 * PinManager flags and the stored allowed restriction. Each screen step registers a fragment
 * result listener on the activity under its own request key, then replaces the current fragment,
 * and reads a boolean success flag. Success continues, and failure pops the back stack only when
 * popOnFailure is set. After a successful age confirmation, the whole check runs again, so a
 * set-PIN or ask-PIN step can still follow.
 */
package tv.beltenia.app.tv.pin

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.tv.base.utils.replaceFragment

class TVPinDialogsManager(
    private val pinManager: PinManager,
    private val preferences: PreferencesContract
) {
    /**
     * The callback is the only outcome signal; on failure with popOnFailure false, nothing is
     * called and the dialog's result is simply dropped.
     */
    fun maybeShowDialogs(
        ageRestriction: AgeRestriction?,
        activity: FragmentActivity,
        popOnFailure: Boolean,
        onCompleteListener: () -> Unit
    ) {
        // Content with no restriction needs no checks and completes at once.
        if (ageRestriction == null) {
            onCompleteListener()
            return
        }
        when {
            pinManager.mustShowAdultConfirmRequest -> {
                // After the age is confirmed, run the remaining checks again
                val listener = {
                    maybeShowDialogs(
                        ageRestriction, activity, popOnFailure, onCompleteListener
                    )
                }
                val fragment = TVAgeConfirmFragment().apply { setUiStyle() }
                // The listener is registered before the fragment is shown so the result posted by
                // that fragment is delivered here.
                activity.setFragmentResultListener("AGE_CONFIRM_REQUEST_KEY") { _, result ->
                    val success = result.getBoolean("AGE_CONFIRM_SUCCESS_KEY")
                    if (success) listener() else if (popOnFailure) activity.popBackStack()
                }
                activity.replaceFragment(fragment)
            }
            pinManager.mustShowSetPinRequest -> {
                val listener = { onCompleteListener() }
                showSetPin(
                    activity, PinCheckingReason.ContentAccess(ageRestriction), popOnFailure, listener
                )
            }
            else -> {
                val allowedRestriction = preferences.ageRestriction
                // Uses AgeRestriction's compareTo: only a strictly greater allowed restriction
                // skips the PIN, so an equal one still falls through to the PIN check below.
                if (allowedRestriction > ageRestriction) {
                    onCompleteListener()
                } else {
                    // Even above the allowed level, PinManager may waive the prompt, and then the
                    // content opens directly.
                    if (pinManager.shouldAskPinForRestriction(ageRestriction)) {
                        val listener = { onCompleteListener() }
                        showAskPin(
                            activity,
                            PinCheckingReason.ContentAccess(ageRestriction),
                            popOnFailure,
                            listener
                        )
                    } else {
                        onCompleteListener()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shows the PIN entry screen with the reason in its arguments; onSuccess runs only when
         * the fragment reports success under the ask-PIN keys.
         */
        fun showAskPin(
            activity: FragmentActivity,
            reason: PinCheckingReason,
            popOnFailure: Boolean,
            onSuccess: () -> Unit
        ) {
            val fragment = TVAskPinFragment().apply {
                arguments = bundleOf("PIN_CHECKING_REASON" to reason)
                setUiStyle()
            }
            activity.setFragmentResultListener("ASK_PIN_REQUEST_KEY") { _, result ->
                val success = result.getBoolean("ASK_PIN_SUCCESS_KEY")
                if (success) onSuccess() else if (popOnFailure) activity.popBackStack()
            }
            activity.replaceFragment(fragment)
        }

        /**
         * Same flow as showAskPin but with the set-PIN keys; after a PIN is set, maybeShowDialogs
         * completes without also asking for it.
         */
        fun showSetPin(
            activity: FragmentActivity,
            reason: PinCheckingReason,
            popOnFailure: Boolean,
            onSuccess: () -> Unit
        ) {
            val fragment = TVSetPinFragment().apply {
                arguments = bundleOf("PIN_CHECKING_REASON" to reason)
                setUiStyle()
            }
            activity.setFragmentResultListener("SET_PIN_REQUEST_KEY") { _, result ->
                val success = result.getBoolean("SET_PIN_SUCCESS_KEY")
                if (success) onSuccess() else if (popOnFailure) activity.popBackStack()
            }
            activity.replaceFragment(fragment)
        }
    }
}
