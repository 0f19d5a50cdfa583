/*
 * Reads a six-digit confirmation code from an incoming SMS by way of Google Play services' SMS
 * User Consent flow. start() asks the Play services client to listen for a message from any sender
 * and registers a broadcast receiver for the retrieval broadcast. On success, the receiver
 * launches the consent screen through a launcher that was registered when the object was built.
 * That launcher's callback pulls the message text, applies pattern and hands the first match to
 * the listener. stop() unregisters the receiver.
 */
package tv.beltenia.app.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.component1
import androidx.activity.result.component2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever as GmsSmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern
import timber.log.Timber

/**
 * Waits for a confirmation SMS through the SMS User Consent API and passes
 * the six-digit code found in it to [onCodeReceivedListener].
 */
class SmsRetriever(
    private val fragment: Fragment,
    private val onCodeReceivedListener: (String) -> Unit
) {
    /**
     * Held only so stop() can unregister the receiver that start() created; null means nothing is
     * registered.
     */
    private var smsVerificationReceiver: BroadcastReceiver? = null

    /**
     * Replaceable; the first match is passed on whole, e.g. "Code 123456" yields "123456" and
     * "1234567" yields "123456".
     */
    var pattern: Pattern = Pattern.compile("(\\d{6})")

    /**
     * Registered in the property initializer, so this object must be constructed during fragment
     * initialization, as the AndroidX result API requires.
     */
    private val smsRetrieverLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result == null) return@registerForActivityResult
            // Destructured through the imported component1/component2 extensions.
            val (resultCode, data) = result
            // Declining the consent screen comes back as a non-OK code and is dropped silently.
            if (resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
            data.getStringExtra(GmsSmsRetriever.EXTRA_SMS_MESSAGE)?.let { message ->
                val matcher = pattern.matcher(message)
                // find() scans for the first match anywhere in the text; with no match the
                // listener is never called.
                if (matcher.find()) {
                    val outputString = matcher.group(0)
                    onCodeReceivedListener(outputString)
                }
            }
        }

    fun start() {
        val client = GmsSmsRetriever.getClient(fragment.requireContext())
        // A null sender means messages from any number are accepted.
        client.startSmsUserConsent(null)

        val smsVerificationReceiver = object : BroadcastReceiver() {
            @SuppressLint("UnsafeIntentLaunch")
            override fun onReceive(context: Context, intent: Intent) {
                if (!fragment.isAdded) return // Ignore events once the fragment is detached

                if (GmsSmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    val smsRetrieverStatus = extras?.get(GmsSmsRetriever.EXTRA_STATUS) as Status
                    // Only success and timeout are handled; other status codes are ignored.
                    when (smsRetrieverStatus.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val consentIntent =
                                extras.getParcelable<Intent>(GmsSmsRetriever.EXTRA_CONSENT_INTENT)
                            try {
                                // The result of this consent screen arrives in the launcher
                                // callback above.
                                smsRetrieverLauncher.launch(consentIntent, null)
                            } catch (e: ActivityNotFoundException) {
                                Timber.e(e, "Error launching sms retriever intent")
                            }
                        }

                        CommonStatusCodes.TIMEOUT -> Timber.e("Sms retriever timeout")
                    }
                }
            }
        }
        // The send permission limits senders to holders of Play services' permission; the receiver
        // is exported so that process can deliver to it.
        ContextCompat.registerReceiver(
            fragment.requireContext(),
            smsVerificationReceiver,
            IntentFilter(GmsSmsRetriever.SMS_RETRIEVED_ACTION),
            GmsSmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        this@SmsRetriever.smsVerificationReceiver = smsVerificationReceiver
    }

    /** Unregisters the receiver that start registered; safe to call when nothing is registered. */
    fun stop() {
        val receiver = smsVerificationReceiver ?: return
        smsVerificationReceiver = null
        fragment.requireContext().unregisterReceiver(receiver)
    }
}
