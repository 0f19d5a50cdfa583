/*
 * Builds the feedback request payload: the nested Builder collects the chosen options and free
 * text, and build turns them into string ids plus text.
 */
package ru.welsavia.channelone.tv1player.entities

/**
 * Because the constructor is private, instances can only come from Builder.build.
 */
public class FeedbackRequestParams private constructor(
    public val idsList: List<String>,
    public val text: String,
) {

    public class Builder {
        private var feedbackOption: List<FeedbackOption> = emptyList()

        private var text: String = ""

        public fun putFeedbackOptions(feedbackOption: List<FeedbackOption>): Builder = apply {
            this.feedbackOption = feedbackOption
        }

        public fun putCustomText(text: String): Builder = apply {
            this.text = text
        }

        /**
         * Calling build without any puts gives an empty list and empty text. Options with ids 2
         * and 5 give ["2","5"], keeping their order and any duplicates.
         */
        public fun build(): FeedbackRequestParams {
            return FeedbackRequestParams(
                idsList = feedbackOption.map { it.id.toString() }.toList(),
                text = text,
            )
        }
    }
}
