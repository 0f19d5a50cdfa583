/*
 * Holds the feedback settings read from JSON by Gson. Each raw field is private and nullable, so
 * the public getters can supply defaults whenever a key is missing or null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Feedback(
    @SerializedName("is_feedback_enabled")
    private val _isFeedbackEnabled: Boolean?,

    @SerializedName("feedback_options")
    private val _feedbackOptions: List<FeedbackJSONOption>?,

    @SerializedName("feedback_timeout_sec")
    private val _feedbackTimeoutSec: Long?,

    @SerializedName("feedback_toast_lifetime")
    private val _feedbackToastLifetimeSec: Long?,

    @SerializedName("feedback_text_max_length")
    private val _feedbackTextMaxLength: Int?
) {
    val isFeedbackEnabled: Boolean get() = _isFeedbackEnabled ?: false

    val feedbackOptions: List<FeedbackJSONOption>? get() = _feedbackOptions

    /**
     * A missing timeout gives 180 seconds. The toast lifetime below falls back to 3 and the text
     * length to 500.
     */
    val feedbackTimeoutSec: Long get() = _feedbackTimeoutSec ?: 180

    val feedbackToastLifetimeSec: Long get() = _feedbackToastLifetimeSec ?: 3

    val feedbackTextMaxLength: Int get() = _feedbackTextMaxLength ?: 500
}
