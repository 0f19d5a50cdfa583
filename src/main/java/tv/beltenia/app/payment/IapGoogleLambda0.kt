/*
 * One class serves both as a player listener-set event and as the billing purchases listener.
 * classId and the untyped captured value decide what each callback does. invoke with classId 1
 * hands a SimpleBasePlayer state to a static SimpleBasePlayer method together with the listener,
 * and any other id reports the captured Timeline as a timeline change. onPurchasesUpdated treats
 * captured as an IapGoogle and completes its pending billing-flow continuation.
 */
package tv.beltenia.app.payment

import androidx.media3.common.Timeline
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet

// Shared callback object; classId selects which listener event is dispatched
class IapGoogleLambda0(val classId: Int, val captured: Any?) :
    ListenerSet.Event<Any>,
    androidx.media3.common.util.ListenerSet.Event<Any>,
    PurchasesUpdatedListener {

    override fun invoke(listener: Any) {
        when (classId) {
            1 -> SimpleBasePlayer.`$r8$lambda$Fg3gPGmoDQOwv4ed8Ekj1VgCZLU`(
                captured as SimpleBasePlayer.State,
                listener as Player.Listener
            )
            else -> {
                // Any classId other than 1 requires captured to be a Timeline; another type makes
                // this cast throw ClassCastException. The 1 below is passed as the change-reason
                // argument.
                val timeline = captured as Timeline
                (listener as androidx.media3.common.Player.Listener).onTimelineChanged(timeline, 1)
            }
        }
    }

    /**
     * The pending continuation is resumed at most once per flow because it is cleared afterwards.
     * An update that arrives when none is pending is dropped.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val iapGoogle = captured as IapGoogle
        val billingFlowContinuation = iapGoogle.billingFlowContinuation
        if (billingFlowContinuation != null) {
            billingFlowContinuation.resumeWith(Result.success(IapGoogle.BillingFlowResult(billingResult, purchases)))
        }
        iapGoogle.billingFlowContinuation = null
    }
}
