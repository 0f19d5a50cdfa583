/*
 * Holds one program for client use: lists of titles, descriptions and ratings, ISO 8601 start and
 * stop strings in plain and unrounded forms, VOD and DVR flags, and a poster URL.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class ClientProgram(
        val valvoroTvProgramId: Int,

        val titles: List<ProgramTitle>,
        val descriptions: List<Description>,
        val ratings: List<ProgramRating>,

        val start_dt_iso8601: String,
        val stop_dt_iso8601: String,
        val start_dt_iso8601_unrounded: String,
        val stop_dt_iso8601_unrounded: String,

        val title: String,

        val isVodEnabled: Boolean,
        val isDvrEnabled: Boolean,

        val posterUrl: String
)
