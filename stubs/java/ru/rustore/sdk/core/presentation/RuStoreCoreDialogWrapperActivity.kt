// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Transparent activity that starts a RuStore screen for a result and reports back when it closes
 * (or could not be started). Must be declared in the app's manifest.
 */
class RuStoreCoreDialogWrapperActivity : Activity() {

    private var receiverId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiverId = intent.getIntExtra(RECEIVER_ID_KEY, -1)
        if (savedInstanceState != null) return
        val wrapped = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(WRAPPED_INTENT_KEY, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(WRAPPED_INTENT_KEY)
        }
        try {
            startActivityForResult(requireNotNull(wrapped), REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            finishWithResult()
        } catch (e: IllegalArgumentException) {
            finishWithResult()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) finishWithResult()
    }

    private fun finishWithResult() {
        receivers.remove(receiverId)?.invoke()
        finish()
    }

    companion object {
        private const val REQUEST_CODE = 1
        private const val RECEIVER_ID_KEY = "RECEIVER_ID_KEY"
        private const val WRAPPED_INTENT_KEY = "WRAPPED_INTENT_KEY"
        private val nextId = AtomicInteger()
        private val receivers = ConcurrentHashMap<Int, () -> Unit>()

        fun getIntent(context: Context, resultReceiver: () -> Unit, intent: Intent): Intent {
            val id = nextId.incrementAndGet()
            receivers[id] = resultReceiver
            return Intent(context, RuStoreCoreDialogWrapperActivity::class.java)
                .putExtra(RECEIVER_ID_KEY, id)
                .putExtra(WRAPPED_INTENT_KEY, intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
