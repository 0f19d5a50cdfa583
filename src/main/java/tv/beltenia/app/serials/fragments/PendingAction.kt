/*
 * Deferred action whose two untyped arguments are read according to kind. For 0, first is a
 * LibraryFeedFragment and second a Channel, and the action opens login aimed at that channel's
 * player. Otherwise first is the phone EditText and second an AgeConfirmDialogFragment, and the
 * action pushes the cleaned number to the dialog's presenter and clears the field's error.
 */
package tv.beltenia.app.serials.fragments

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.PhoneNumber
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment
import tv.beltenia.app.pin.ageConfirm.AgeConfirmPresenter

class PendingAction(val first: Any, val kind: Int, val second: Any) : Function0<Unit> {
    override fun invoke() {
        val fragment: LibraryFeedFragment
        val channel: Channel
        val phoneNumberEditText: EditText
        val ageConfirmDialog: AgeConfirmDialogFragment
        val p: TextInputLayout?
        when (kind) {
            0 -> {
                fragment = first as LibraryFeedFragment
                channel = second as Channel
                fragment.getMainActivity()?.replaceFragment(
                    LoginFragment.create(destination = AuthDestination.ChannelPlayer(channel.id, -1)), false
                )
            }
            else -> {
                phoneNumberEditText = first as EditText
                ageConfirmDialog = second as AgeConfirmDialogFragment
                // Normalizes the typed text, then keeps at most its first 11 characters.
                val phoneText: String = PhoneNumber.normalizePhoneNumber(phoneNumberEditText.text.toString()).take(11)
                (ageConfirmDialog.presenter as AgeConfirmPresenter).setPhoneNumber(phoneText)
                p = ageConfirmDialog.phoneEditLayout
                // Skipped when the dialog has no phone layout.
                p?.isErrorEnabled = false
            }
        }
    }
}
