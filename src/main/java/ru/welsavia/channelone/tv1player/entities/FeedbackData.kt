/*
 * Describes the feedback form: the header, button and hint texts, the options the user can pick,
 * and a cap on free-text length. The companion supplies both the default cap and a default option
 * list.
 */
package ru.welsavia.channelone.tv1player.entities

public data class FeedbackData(
    val headerText: String,
    val buttonText: String,
    val hintText: String,
    val options: List<FeedbackOption>,
    val textMaxLength: Int = TEXT_MAX_LENGTH,
) {
    public companion object {
        /**
         * Used as the default for textMaxLength, so a form built without that argument allows 500
         * characters.
         */
        private const val TEXT_MAX_LENGTH = 500

        /**
         * Each id from 1 to 8 appears once, and the Russian names are the user-facing labels for
         * playback and ad problems. When an option is sent, its id becomes a string such as "3"
         * through FeedbackRequestParams.Builder.
         */
        public val DEFAULT_OPTIONS: List<FeedbackOption> = listOf(
            FeedbackOption(
                id = 1,
                name = "Телеканал не запускается",
            ),
            FeedbackOption(
                id = 2,
                name = "Нет звука",
            ),
            FeedbackOption(
                id = 3,
                name = "Нет видео/черный экран",
            ),
            FeedbackOption(
                id = 4,
                name = "Звук не совпадает с видео",
            ),
            FeedbackOption(
                id = 5,
                name = "Низкое качество изображения",
            ),
            FeedbackOption(
                id = 6,
                name = "Рекламный ролик повторяется",
            ),
            FeedbackOption(
                id = 7,
                name = "Реклама слишком громкая",
            ),
            FeedbackOption(
                id = 8,
                name = "Реклама перекрывает эфир/программу",
            ),
        )
    }
}
