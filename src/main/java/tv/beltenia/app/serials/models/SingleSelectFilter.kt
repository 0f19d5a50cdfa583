/*
 * Single-choice filter whose default is the single option matching defaultOptionId; copyWith
 * rebuilds it with new options and the same other fields.
 */
package tv.beltenia.app.serials.models

data class SingleSelectFilter(
    override val code: String,
    override val name: String,
    override val emoji: String,
    override val options: List<Option>,
    val defaultOptionId: String,
) : Filter() {
    /**
     * Calling first throws NoSuchElementException if no option has defaultOptionId, so that id
     * must be present in options.
     */
    override val defaultOptions: List<Option>
        get() = listOf(options.first { it.id == defaultOptionId })

    override fun copyWith(options: List<Option>) = SingleSelectFilter(
        code, name, emoji, options, defaultOptionId
    )
}
