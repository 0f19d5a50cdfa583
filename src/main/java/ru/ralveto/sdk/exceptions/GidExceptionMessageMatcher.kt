/*
 * Turns server error codes into localized user messages read from Android string resources, and
 * falls back to one generic message for any code it does not know. For throttling errors it builds
 * a GidTimeHandler from the exception and a default time. It then joins that handler's
 * description, numbers and unit words into one sentence, choosing the layout from the case the
 * handler reports.
 */
package ru.ralveto.sdk.exceptions

import android.content.Context
import tv.beltenia.app.R

/**
 * Реализация маппика кодов ошибок из сети в понятные пользователю
 * Внутри можно настроить свои локализованные сообщения для any(!) кода ошибки
 * @property context контекст
 */
internal class GidExceptionMessageMatcher(private val context: Context) :
    IExceptionMessageMatcher {

    /**
     * Keys must match the server code exactly and are case sensitive, so an unlisted spelling gets
     * the fallback text. Both the underscore and hyphen forms of the internal server error code
     * point to the same resource, so either form gives the same message.
     */
    companion object {
        /**
         * Мапа ошибок
         */
        val ERROR_MAP = mapOf(
            "api_exception" to R.string.gid_error_api_exception,
            "captcha-is-not-correct" to R.string.gid_error_captcha_is_not_correct,
            "captcha-rate-limit" to R.string.gid_error_captcha_rate_limit,
            "conflict" to R.string.gid_error_conflict,
            "empty_phone_field" to R.string.gid_error_empty_phone_field,
            "expired_otp_code" to R.string.gid_error_expired_otp_code,
            "field-errors" to R.string.gid_error_field_errors,
            "internal_server_error" to R.string.gid_error_internal_server_error,
            "internal-server-error" to R.string.gid_error_internal_server_error,
            "invalid_client" to R.string.gid_error_invalid_client,
            "invalid_grant" to R.string.gid_error_invalid_grant,
            "invalid_otp_code" to R.string.gid_error_invalid_otp_code,
            "invalid_phone_field" to R.string.gid_error_invalid_phone_field,
            "invalid_request" to R.string.gid_error_invalid_request,
            "invalid_scope" to R.string.gid_error_invalid_scope,
            "invalid-state" to R.string.gid_error_invalid_state,
            "not_authenticated" to R.string.gid_error_not_authenticated,
            "not_found" to R.string.gid_error_not_found,
            "not-valid-method" to R.string.gid_error_not_valid_method,
            "validation_error" to R.string.gid_error_validation_error,
            "otp-error" to R.string.gid_error_otp_error,
            "otp-rate-limit" to R.string.gid_error_otp_rate_limit,
            "permission_denied" to R.string.gid_error_permission_denied,
            "request_error" to R.string.gid_error_request_error,
            "request_conflict" to R.string.gid_error_request_conflict,
            "scope_not_granted" to R.string.gid_error_scope_not_granted,
            "session-not-found" to R.string.gid_error_session_not_found,
            "temporarily_unavailable" to R.string.gid_error_temporarily_unavailable,
            "unsupported_grant_type" to R.string.gid_error_unsupported_grant_type,
            "used_otp_code" to R.string.gid_error_used_otp_code,
            "user_exists" to R.string.gid_error_user_exists,
            "qr_expired" to R.string.gid_error_qr_expired,
        )
    }

    /**
     * Переопределяем функцию для маппинга ошибок. В случае если ошибка не найдена, выводим универсальное сообщение
     * @param errorCode Код ошибки
     * @return Локализованное сообщение
     */
    override fun getMessage(errorCode: String?): String {
        // The map holds no null key, so a null code takes the fallback branch, just like an
        // unknown one.
        return context.getString(ERROR_MAP[errorCode] ?: R.string.gid_error_fallback_message)
    }

    /**
     * Переопределяем функцию для маппинга ошибки "Слишком много запросов"
     * @param exception исключение
     * @return Локализованное сообщение
     */
    override fun getThrottledMessage(exception: GidException, defaultTime: Int): String {
        // Every number and unit word shown below comes from this handler, so this method only
        // decides which parts to join and in what order.
        val gidTimeHandler = GidTimeHandler(exception, defaultTime)
        // The when is used as an expression over the enum with no else branch. A new ErrorType
        // constant therefore fails to compile until a branch is added here.
        return when (gidTimeHandler.timeDescriptionCase) {
            // With minutesValue 2 and secondsValue 5 the result is the description, then "2", the
            // minutes word, "5" and the seconds word, each separated by a single space.
            GidTimeHandler.ErrorType.MINUTES_AND_SECONDS -> {
                "${gidTimeHandler.errorDescription} ${gidTimeHandler.convertedTimeValue.minutesValue} " +
                        "${gidTimeHandler.timeDefinition.minutesDef} ${gidTimeHandler.convertedTimeValue.secondsValue} " +
                        gidTimeHandler.timeDefinition.secondsDef
            }

            // The seconds value and the seconds word are left out entirely in this case.
            GidTimeHandler.ErrorType.MINUTES_ONLY -> {
                "${gidTimeHandler.errorDescription} ${gidTimeHandler.convertedTimeValue.minutesValue} " +
                        gidTimeHandler.timeDefinition.minutesDef
            }

            // The minutes value and the minutes word are left out entirely in this case.
            GidTimeHandler.ErrorType.SECONDS_ONLY -> {
                "${gidTimeHandler.errorDescription} ${gidTimeHandler.convertedTimeValue.secondsValue} " +
                        gidTimeHandler.timeDefinition.secondsDef
            }
        }
    }
}
