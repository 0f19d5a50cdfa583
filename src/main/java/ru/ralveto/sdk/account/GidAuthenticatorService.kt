/*
 * Bound service that gives the system a new authenticator's binder on each bind.
 */
package ru.ralveto.sdk.account

import android.app.Service
import android.content.Intent
import android.os.IBinder

class GidAuthenticatorService : Service() {

    override fun onBind(intent: Intent?): IBinder = GidAccountAuthenticator(this).iBinder
}
