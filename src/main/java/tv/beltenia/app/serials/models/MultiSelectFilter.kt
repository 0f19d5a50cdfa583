package tv.beltenia.app.serials.models

/**
 * A filter where any number of options may be chosen; the defaults are the options whose ids
 * the server listed.
 */
data class MultiSelectFilter(
    override val code: String,
    override val name: String,
    override val emoji: String,
    override val options: List<Option>,
    val defaultOptionIds: Set<String?>,
) : Filter() {
    override val defaultOptions: List<Option>
        get() = options.filter { it.id in defaultOptionIds }

    override fun copyWith(options: List<Option>) = MultiSelectFilter(
        code, name, emoji, options, defaultOptionIds
    )
}
