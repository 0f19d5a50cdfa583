/*
 * Turns the server's filter and sort schema into the app's filter and sorting models. getFilters
 * drops filters that have no options and picks the model class from the type string, and it skips
 * types it does not know. Defaults come from the comma-separated defaultValue. getSorting makes
 * the first sort option the default. PresetParams maps a library id or title to the pack and type
 * query values and to a FilterType.
 */
package tv.beltenia.app.serials.models

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.filter.FilterType

data class FilterResponse(
    @SerializedName("filters")
    private val filters: List<FilterSchema>,
    @SerializedName("sort")
    private val sort: SortingSchema
) {
    fun getFilters(): List<Filter> {
        return filters
            .filter { it.options.isNotEmpty() }
            .mapNotNull { filter ->
                when (filter.type) {
                    "single-select", "single-choice" -> {
                        // A null or unmatched defaultValue falls back to the first option, which
                        // exists because empty filters were dropped above: with defaultValue "x"
                        // and options a, b, the default is a.
                        val default: Filter.Option = filter.options
                            .firstOrNull { it.id == filter.defaultValue } ?: filter.options.first()
                        SingleSelectFilter(
                            code = filter.code,
                            name = filter.name,
                            emoji = filter.emoji,
                            options = filter.options,
                            defaultOptionId = default.id
                        )
                    }

                    "multiple-select" -> {
                        // The value is split on commas with no trimming, so "a,b" gives {"a",
                        // "b"}, "a, b" gives {"a", " b"}, and a null value gives an empty set.
                        val default: Set<String?> = filter.defaultValue?.split(",")?.toSet().orEmpty()
                        MultiSelectFilter(
                            code = filter.code,
                            name = filter.name,
                            emoji = filter.emoji,
                            options = filter.options,
                            defaultOptionIds = default
                        )
                    }

                    "single-select-tree" -> TreeSelectFilter(
                        code = filter.code,
                        name = filter.name,
                        emoji = filter.emoji,
                        options = filter.options,
                        defaultOptionIds = filter.defaultValue?.split(",")?.toSet().orEmpty()
                    )

                    else -> null
                }
            }
    }

    /**
     * Throws NoSuchElementException when the sort schema has no options, since first() is used for
     * the default.
     */
    fun getSorting(): Sorting = Sorting(
        options = sort.options,
        defaultOptionId = sort.options.first().id
    )

    data class FilterSchema(
        @SerializedName("code")
        val code: String,
        @SerializedName("defaultValue")
        val defaultValue: String?,
        @SerializedName("emoji")
        val emoji: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("options")
        val options: List<Filter.Option>,
        @SerializedName("type")
        val type: String
    )

    data class SortingSchema(
        @SerializedName("options")
        val options: List<Sorting.Option>
    )

    enum class PresetParams(val title: String, val packName: String?, val typeName: String?) {
        // EMPTY is the fallback from find, and its null pack and type are passed as they are to
        // the filter request.
        EMPTY("empty", null, null),
        AMEDIA("Амедиатека", "amediateka", "serial"),
        SERIALS("Сериалы", "serials", "serial"),
        MOVIES("Фильмы", "films", "movie"),
        VIPPLAY("VIP Play", "vipplay", "serial,movie"),
        START("START", "start", "serial,movie"),
        MEGOGO("MEGOGO", "movies", "serial,movie"),
        FOXNOW("FOXNOW", "foxnow", "serial"),
        LITRES("LITRES", "books", "book"),
        IVI("IVI", "ivi", "serial,movie"),
        BELARUSFILM("BELARUSFILM", "belarusfilm", "serial,movie"),
        ADULT("adult", "xxx", "serial,movie"),
        PREMIER("PREMIER", "premier", "serial,movie"),
        LENFILM("LENFILM", "lenfilm", "serial,movie");

        // Only a preset whose packName is "books" (LITRES) gets FilterType.LITRES. Every other
        // preset, including EMPTY with its null packName, gets CINEMA.
        fun getFilterType() =
            if(packName == LITRES.packName){
                FilterType.LITRES
            } else {
                FilterType.CINEMA
            }

        companion object {
            /**
             * Presets are checked in declaration order and the first match wins. The id must equal
             * packName exactly, or title ignoring case. For example, "films" gives MOVIES,
             * "сериалы" gives SERIALS through its title, and an unknown id gives EMPTY.
             */
            fun find(libraryId: String): PresetParams {
                for (param in values()) {
                    if (param.packName == libraryId || param.title.equals(libraryId, ignoreCase = true)) {
                        return param
                    }
                }
                return EMPTY
            }
        }
    }
}
