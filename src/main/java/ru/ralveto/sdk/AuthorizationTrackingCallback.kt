/*
 * Wraps a token-request callback so that a call with a non-null account records a tracking event
 * before the account and error are forwarded unchanged.
 */
package ru.ralveto.sdk

import ru.ralveto.sdk.datalayer.trackers.TrackEventManager
import ru.ralveto.sdk.objects.GidAccount
import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivityRequestTokenCallback

internal class AuthorizationTrackingCallback(
  private val callback: GidInternalAuthActivityRequestTokenCallback
) : (GidAccount?, Throwable?) -> Unit {

  override fun invoke(account: GidAccount?, error: Throwable?) {
    if (account != null) {
      TrackEventManager
        .trackEvent(TrackEventManager.AVTORIZACIYA, trackName = "avtorizaciya")
    }

    // Runs on every call, whether tracked or not, and only after any tracking.
    callback(account, error)
  }
}
