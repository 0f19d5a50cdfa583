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
    /**
     * Feedback stays off unless the payload explicitly sets the flag to true.
     */
    fun isFeedbackEnabled(): Boolean = _isFeedbackEnabled ?: false

    fun getFeedbackOptions(): List<FeedbackJSONOption>? = _feedbackOptions

    /**
     * Absent timeout falls back to 180 seconds; an explicit zero is kept as is.
     */
    fun getFeedbackTimeoutSec(): Long = _feedbackTimeoutSec ?: 180

    /**
     * Toast lifetime defaults to 3 seconds when the key is missing.
     */
    fun getFeedbackToastLifetimeSec(): Long = _feedbackToastLifetimeSec ?: 3

    fun getFeedbackTextMaxLength(): Int = _feedbackTextMaxLength ?: 500
}
