/*
 * Multi-choice filter whose defaults are the options whose ids appear in defaultOptionIds, kept in
 * options order.
 */
package tv.beltenia.app.serials.models

data class TreeSelectFilter(
    override val code: String,
    override val name: String,
    override val emoji: String,
    override val options: List<Option>,
    val defaultOptionIds: Set<String>,
) : Filter() {
    /**
     * Only top-level entries of options are checked, and ids with no matching option are skipped,
     * so an unmatched set gives an empty list.
     */
    override val defaultOptions: List<Option>
        get() = options.filter { it.id in defaultOptionIds }

    override fun copyWith(options: List<Option>) = TreeSelectFilter(
        code, name, emoji, options, defaultOptionIds
    )
}
