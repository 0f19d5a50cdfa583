package ru.ralveto.sdk.exceptions

/**
 * Splits the retry delay of a throttled request into minutes and seconds, with Russian unit words
 * in the form each number needs.
 */
internal class GidTimeHandler(exception: GidException, defaultTime: Int) {

    enum class ErrorType { MINUTES_AND_SECONDS, MINUTES_ONLY, SECONDS_ONLY }

    data class ConvertedTimeValue(val minutesValue: Int, val secondsValue: Int)

    data class TimeDefinition(val minutesDef: String, val secondsDef: String)

    val errorDescription: String = exception.errorsDescription.ifEmpty { exception.errorDescription }

    private val totalSeconds: Int =
        if (exception.retryAfterSeconds > 0) exception.retryAfterSeconds else defaultTime

    val convertedTimeValue = ConvertedTimeValue(totalSeconds / 60, totalSeconds % 60)

    val timeDescriptionCase: ErrorType = when {
        convertedTimeValue.minutesValue > 0 && convertedTimeValue.secondsValue > 0 -> ErrorType.MINUTES_AND_SECONDS
        convertedTimeValue.minutesValue > 0 -> ErrorType.MINUTES_ONLY
        else -> ErrorType.SECONDS_ONLY
    }

    val timeDefinition = TimeDefinition(
        plural(convertedTimeValue.minutesValue, "минуту", "минуты", "минут"),
        plural(convertedTimeValue.secondsValue, "секунду", "секунды", "секунд"),
    )

    private fun plural(value: Int, one: String, few: String, many: String): String {
        val mod100 = value % 100
        val mod10 = value % 10
        return when {
            mod100 in 11..14 -> many
            mod10 == 1 -> one
            mod10 in 2..4 -> few
            else -> many
        }
    }
}
