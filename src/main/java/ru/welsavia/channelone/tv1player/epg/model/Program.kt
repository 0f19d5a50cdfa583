/*
 * Holds one program guide entry with its timing, IDs, localized titles, descriptions, ratings and
 * optional on-demand data, and turns it into the smaller ClientProgram used for display.
 * toClientProgram copies the display fields, picks a poster URL from the vod data and parses
 * programId as an int. emptyProgram builds a placeholder with blank strings and empty lists.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Program(
    val epgId: String,
    val period: Period,
    val projectId: String,
    val programId: String,
    val programIdContractor: String?,
    val seasonId: String,
    val seasonIdContractor: String?,
    val categories: List<Category>?,
    val episodes: List<Episode>?,
    val isAdvertsAllowed: Boolean,
    val titles: List<ProgramTitle>,
    val descriptions: List<Description>,
    val start_dt_iso8601: String,
    val stop_dt_iso8601: String,
    val start_dt_iso8601_unrounded: String,
    val stop_dt_iso8601_unrounded: String,
    val title: String,
    val ratings: List<ProgramRating>,
    val vod: Vod?,
    val vodAdInjectionsUrl: String?,
    val isVodEnabled: Boolean = false,
    val isDvrEnabled: Boolean = false
) {
    fun toClientProgram(): ClientProgram {
        // Prefers vod.poster, then vod.defaultPoster, skipping values that are null or blank. With
        // no vod, or with both blank, the result is an empty string, so every branch gives a
        // non-null string for the assertion below.
        val poster = when {
            vod?.poster.isNullOrBlank().not() -> vod?.poster
            vod?.defaultPoster.isNullOrBlank().not() -> vod?.defaultPoster
            else -> ""
        }

        // A programId that is not an integer, such as "" or "12a", becomes -1, while "123" becomes
        // 123.
        return ClientProgram(
            valvoroTvProgramId = programId.toIntOrNull() ?: -1,
            titles = titles,
            descriptions = descriptions,
            ratings = ratings,
            start_dt_iso8601 = start_dt_iso8601,
            stop_dt_iso8601 = stop_dt_iso8601,
            start_dt_iso8601_unrounded = start_dt_iso8601_unrounded,
            stop_dt_iso8601_unrounded = stop_dt_iso8601_unrounded,
            title = title,
            isVodEnabled = isVodEnabled,
            isDvrEnabled = isDvrEnabled,
            posterUrl = poster!!
        )
    }

    companion object {
        /**
         * Uses blank IDs and times, no vod, and adverts allowed. The VOD and DVR flags keep their
         * false defaults.
         */
        fun emptyProgram() = Program(
            epgId = "",
            period = Period.emptyPeriod(),
            projectId = "",
            programId = "",
            programIdContractor = "",
            seasonId = "",
            seasonIdContractor = "",
            categories = emptyList(),
            episodes = emptyList(),
            isAdvertsAllowed = true,
            titles = emptyList(),
            descriptions = emptyList(),
            start_dt_iso8601 = "",
            stop_dt_iso8601 = "",
            start_dt_iso8601_unrounded = "",
            stop_dt_iso8601_unrounded = "",
            title = "",
            ratings = emptyList(),
            vod = null,
            vodAdInjectionsUrl = null

        )
    }
}
