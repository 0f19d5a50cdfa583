/*
 * Launches the system speech recognizer to turn one spoken web-search query in Russian into text.
 * It returns the best transcription, or null when the user cancels or nothing is recognized.
 */
package tv.beltenia.app.search.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent

import androidx.activity.result.contract.ActivityResultContract

class VoiceSearchActivityResultContract : ActivityResultContract<Unit, String?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        // Only one match is requested, so parseResult takes the first entry of a list that should
        // hold at most one item.
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU")
            .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Any other result code, such as a cancel, yields null without reading the intent.
        if (resultCode == Activity.RESULT_OK) {
            val list = intent?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // firstOrNull gives null when either the extra or the intent is missing, and also when
            // the list is empty.
            return list?.firstOrNull();
        }
        return null
    }
}
