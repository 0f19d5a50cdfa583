/*
 * Click listener shared by two screens, where requestCode decides how receiver and item are cast.
 * Code 0 treats them as the telecast details fragment and its telecast; any other code treats them
 * as a serial view holder and a serial. A mismatched pair throws ClassCastException at click time.
 */
package tv.beltenia.app.channels.fragments

import android.os.Parcelable
import android.view.View
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.serials.adapters.SerialsAdapter
import tv.beltenia.app.serials.models.Serial

class TelecastDetailsFragmentLambda7(
    private val receiver: Any, private val item: Parcelable, private val requestCode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                val fragment = receiver as TelecastDetailsFragment
                val details = item as TelecastDetails
                with(fragment) {
                    // Users who are not signed in go to login, with a destination that reopens the
                    // channel player at the telecast's start.
                    if (!authManager.isAuthorized()) {
                        getMainActivity()?.replaceFragment(
                            LoginFragment.create(
                                destination = AuthDestination.ChannelPlayer(
                                    details.channelId, details.startTimestamp
                                )
                            ),
                            false
                        )
                    } else if (!details.purchased && details.channelId == channelId) {
                        // Presale opens only for an unpurchased telecast on the fragment's own
                        // channel; a signed-in user with a purchased telecast or another channel
                        // gets no action.
                        getMainActivity()?.replaceFragment(
                            PresaleFragment.create(1, details.channelId)
                        )
                    }
                }
            }

            else -> {
                val holder = receiver as SerialsAdapter.SerialViewHolder
                val serial = item as Serial
                // Forwards the serial to the holder's own click callback.
                holder.onClickListener.invoke(serial)
            }
        }
    }
}
