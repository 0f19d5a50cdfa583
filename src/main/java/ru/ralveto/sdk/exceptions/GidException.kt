package ru.ralveto.sdk.exceptions

/**
 * Кастомное исключение
 *
 * @property statusCode Код статуса ответа сервера
 * @property errorsCode Код ошибки
 * @property errorsDescription Описание ошибки
 * @property retryAfterSeconds Количество секунд до повторной отправки otp или qr
 * @property captchaId ID капчи
 * @property captchaImage Base64 капчи
 */
class GidException(
    val statusCode: Int = -1,
    val error: String = "",
    val errorDescription: String = "Unknown error",
    val errorsCode: String = "",
    val errorsDescription: String = "",
    val retryAfterSeconds: Int = -1,
    val captchaId: String = "",
    val captchaImage: String = "",
) : RuntimeException(errorDescription)
