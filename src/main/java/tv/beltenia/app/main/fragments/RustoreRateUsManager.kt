/*
 * Decides when to ask a RuStore user for a review and runs the review dialog. maybeShow stores a
 * first-open time on its first call and returns. On later calls it compares the time since that
 * first open with a wait that grows with the stored attempt count. Once that wait has passed, it
 * raises the count and calls show. show asks the store for review info, launches the dialog only
 * when that request succeeds, and logs each failure.
 */
package tv.beltenia.app.main.fragments

import android.content.Context
import android.widget.Toast
import ru.vk.store.sdk.review.RuStoreReviewManager
import ru.vk.store.sdk.review.RuStoreReviewManagerFactory
import timber.log.Timber
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.utils.PlatformUtils

object RustoreRateUsManager {

    private const val KEY_FIRST_OPEN = "first_open"
    private const val KEY_REVIEW_DIALOG_ATTEMPTS = "review_dialog_attempts"

    fun maybeShow(context: Context, preferences: PreferencesContract) {
        if (!PlatformUtils.isRustore()) return

        val now = System.currentTimeMillis()

        // Если вдруг нет ключа — взведём
        if (!preferences.contains(KEY_FIRST_OPEN)) {
            preferences.putLong(KEY_FIRST_OPEN, now)
            // The call that records the timestamp never shows a dialog, even if the key was lost.
            return
        }

        val firstOpen = preferences.getLong(KEY_FIRST_OPEN, 0L)
        val attempts = preferences.getInt(KEY_REVIEW_DIALOG_ATTEMPTS, 0)

        // Example: with attempts = 1 and first open 8 days ago, 8 days ≥ 7 days, so the dialog is
        // shown and attempts becomes 2. The next one needs 14 days.
        val waitMs = when (attempts) {
            0 -> 3 * 24 * 3600_000L               // 3 дня
            1 -> 7 * 24 * 3600_000L               // 7 дней
            2 -> 14 * 24 * 3600_000L              // 14 дней
            else -> 30 * 24 * 3600_000L           // 30 дней
        }

        // Elapsed time is always counted from first open, not from the last attempt.
        if (now - firstOpen >= waitMs) {
            // увеличиваем счётчик ПЕРЕД запуском
            preferences.putInt(KEY_REVIEW_DIALOG_ATTEMPTS, attempts + 1)
            show(context)
        }
    }

    /**
     * isDebug only adds toasts; logging happens either way.
     */
    fun show(context: Context, isDebug: Boolean = false) {
        val manager = RuStoreReviewManagerFactory.create(context)
        manager.requestReviewFlow()
            .addOnFailureListener { throwable ->
                // Обработка ошибки во время выполнения запроса на получение объекта ReviewInfo
                if (isDebug) {
                    Toast.makeText(context, "Error requesting review flow", Toast.LENGTH_SHORT)
                        .show()
                }
                Timber.e(throwable, "[RustoreReview] Error requesting review flow")
            }
            .addOnSuccessListener { reviewInfo ->
                Timber.v("[RustoreReview] Got reviewInfo $reviewInfo from requestReviewFlow")
                // The review dialog is launched only with the reviewInfo from a successful
                // request.
                manager.launchReviewFlow(reviewInfo)
                    .addOnFailureListener { throwable ->
                        if (isDebug) {
                            Toast.makeText(
                                context,
                                "Error launching review flow",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Timber.e(throwable, "[RustoreReview] Error launching review flow")
                    }
                    .addOnSuccessListener {
                        if (isDebug) {
                            Toast.makeText(context, "Success review flow", Toast.LENGTH_SHORT)
                                .show()
                        }
                        Timber.v("[RustoreReview] Success review flow")
                    }
            }
    }
}
