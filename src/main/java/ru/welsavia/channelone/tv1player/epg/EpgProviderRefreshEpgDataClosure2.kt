/*
 * Turns an EPG response into the provider's program list, then picks the program airing now and
 * refreshes the ads, TVIS URL and tracking kept on the provider. The work happens in one invoke
 * call. It first maps every entry of the response into an EpgProgramData, filling missing fields
 * with empty strings, empty lists or false. Next it compares the new programs with the provider's
 * old list to decide whether the listener must redraw. Last, it resolves the program in focus (a
 * selected VOD program takes priority over the live one) and looks up its per-program ads, TVIS
 * entries and tracking, falling back to the response-level values.
 */
package ru.welsavia.channelone.tv1player.epg

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.entities.EpgData
import ru.welsavia.channelone.tv1player.entities.EpgProgramData
import ru.welsavia.channelone.tv1player.epg.model.Category
import ru.welsavia.channelone.tv1player.epg.model.Description
import ru.welsavia.channelone.tv1player.epg.model.Epg
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse
import ru.welsavia.channelone.tv1player.epg.model.Episode
import ru.welsavia.channelone.tv1player.epg.model.Period
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.epg.model.ProgramRating
import ru.welsavia.channelone.tv1player.epg.model.ProgramTitle
import ru.welsavia.channelone.tv1player.epg.model.Vod

/**
 * Maps the EPG response into programs and updates the provider's current program,
 * ads, TVIS url and tracking.
 */
class EpgProviderRefreshEpgDataClosure2(
    private val epgResponse: EpgResponse?,
    private val provider: EpgProvider
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is never used; all state changes go through provider and its epgListener.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val epgResponse = this.epgResponse ?: return
        // Without a programmes list nothing on the provider changes, not even ads or tracking.
        val programmes = epgResponse.programmes ?: return

        // Null entries still produce a program made entirely of defaults, so the new list has
        // exactly as many items as the response.
        val epgProgramDataList = programmes.map {
            // The timestamps are in seconds, as shown by the comparison with the clock below; the
            // duration passed to Vod is their difference divided by 60, so programs 3600 apart get
            // 60.
            val beginTs = it?.beginTs
            val endTs = it?.endTs
            // Advert positions, TVIS entries and tracking stay beside the program so they can be
            // looked up per program later.
            EpgProgramData(
                program = Program(
                    programId = it?.id?.toString() ?: "",
                    period = if (beginTs != null && endTs != null) Period(
                        startTime = beginTs.toLong(),
                        endTime = endTs.toLong()
                    ) else Period(0L, 0L),
                    projectId = it?.projectId?.toString() ?: "",
                    programIdContractor = it?.projectIdInContractorEpg ?: "",
                    seasonId = it?.seasonId?.toString() ?: "",
                    seasonIdContractor = it?.seasonIdInContractorEpg ?: "",
                    isAdvertsAllowed = it?.isAdvertsAllowed ?: true,
                    epgId = epgResponse.id?.toString() ?: "",
                    categories = it?.categories?.map { c ->
                        Category(
                            categoryIdInContractorEpg = c?.categoryIdInContractorEpg ?: "",
                            id = c?.id?.toString() ?: "",
                            title = c?.title ?: ""
                        )
                    } ?: listOf(),
                    episodes = it?.episodes?.map { e ->
                        Episode(
                            id = e?.id?.toString() ?: "",
                            num = e?.num ?: ""
                        )
                    } ?: listOf(),
                    titles = it?.titles?.map { title ->
                        ProgramTitle(
                            lang_iso639_1 = title?.lang_iso639_1 ?: "",
                            title = title?.title ?: ""
                        )
                    } ?: listOf(),
                    descriptions = it?.descriptions?.map { description ->
                        Description(
                            lang_iso639_1 = description?.lang_iso639_1 ?: "",
                            description = description?.description ?: ""
                        )
                    } ?: listOf(),
                    start_dt_iso8601 = it?.start_dt_iso8601 ?: "",
                    stop_dt_iso8601 = it?.stop_dt_iso8601 ?: "",
                    start_dt_iso8601_unrounded = it?.start_dt_iso8601_unrounded ?: "",
                    stop_dt_iso8601_unrounded = it?.stop_dt_iso8601_unrounded ?: "",
                    title = it?.title ?: "",
                    ratings = it?.ratings?.map { rating ->
                        ProgramRating(
                            system = rating?.system ?: "",
                            rating = rating?.rating ?: ""
                        )
                    } ?: listOf(),
                    vod = Vod(
                        balancer = it?.streamsApiVodUrl ?: "",
                        poster = it?.posterUrl ?: "",
                        defaultPoster = epgResponse.defaultPosterUrl,
                        ageRestriction = it?.ratings?.find { rating -> rating?.system == "Russian" }?.rating,
                        duration = ((endTs ?: 0) - (beginTs ?: 0)) / 60
                    ),
                    vodAdInjectionsUrl = it?.vodAdInjectionsUrl,
                    isVodEnabled = it?.is_vod_enabled ?: false,
                    isDvrEnabled = it?.is_dvr_enabled ?: false
                ),
                adPositions = it?.advertStream?.adPositions,
                it?.tvisEntries,
                tracking = it?.tracking
            )
        }

        val oldPrograms = provider.programs
        val newPrograms = epgProgramDataList.map { it.program }

        // The size check comes first, so the per-index loop runs only when both lists are the same
        // length and newPrograms[i] cannot go out of range. Other fields such as titles or ratings
        // changing does not mark an update as needed.
        val isEpgUpdateNeeded =
            oldPrograms.size != newPrograms.size || oldPrograms.indices.any { i ->
                val old = oldPrograms[i]
                val new = newPrograms[i]
                new.programId != old.programId ||
                    new.period.startTime != old.period.startTime ||
                    new.period.endTime != old.period.endTime ||
                    new.isVodEnabled != old.isVodEnabled ||
                    new.isDvrEnabled != old.isDvrEnabled
            }

        provider.programs = newPrograms
        // The listener gets its own ArrayList copy and always hears about the refresh; the flag
        // only says whether the schedule really changed.
        provider.epgListener.onProgramsUpdate(ArrayList(newPrograms), isEpgUpdateNeeded)
        val epgData = if (epgResponse.programmes == null) {
            EpgData(
                epg = Epg(programs = listOf()),
                adPositions = epgResponse.advertStream?.adPositions,
                tvisEntries = epgResponse.tvisEntries,
                tracking = epgResponse.tracking,
                defaultPosterUrl = epgResponse.defaultPosterUrl
            )
        } else {
            // Response-level ads, TVIS entries and tracking are the fallbacks used when the
            // focused program has none of its own.
            EpgData(
                epg = Epg(programs = newPrograms),
                adPositions = epgResponse.advertStream?.adPositions,
                tvisEntries = epgResponse.tvisEntries,
                tracking = epgResponse.tracking,
                defaultPosterUrl = epgResponse.defaultPosterUrl
            )
        }

        // Milliseconds plus the provider's shift, converted to seconds to match the program
        // periods.
        val time = (Date().time + provider.timestampShift) / 1000

        // Both bounds are strict: with start 100 and end 200, a time of exactly 100 or 200 matches
        // nothing and the result is the empty program.
        val nowProgram =
            epgData.epg.programs.find { it.period.startTime < time && it.period.endTime > time }
                ?: Program.emptyProgram()
        // When no program covers the current time, the previous current program is kept and no
        // start event fires.
        if (provider.currentProgram != nowProgram && nowProgram != Program.emptyProgram()) {
            provider.currentProgram = nowProgram
            provider.epgListener.newProgramStarted(nowProgram)
        }
        // A selected VOD program takes priority over the live current program when picking ads,
        // TVIS and tracking.
        val program = if (EpgProvider.selectedVodProgram != Program.emptyProgram()) {
            EpgProvider.selectedVodProgram
        } else {
            provider.currentProgram
        }

        // Ads are matched by program id, while TVIS and tracking below are matched by equality
        // with the whole program.
        val ads =
            epgProgramDataList.find { it.program.programId == program?.programId }?.adPositions
                ?: epgData.adPositions
        provider.currentAds = ads

        // Only the first TVIS entry's URL is used; no entries gives null.
        val tvisUrl =
            (epgProgramDataList.find { it.program == program }?.tvisEntries
                ?: epgData.tvisEntries)?.firstOrNull()?.tvisUrl

        // The listener is told only about real changes, including a change to null.
        if (tvisUrl != provider.currentTvisEntry) {
            provider.currentTvisEntry = tvisUrl
            provider.epgListener.onTvisUrlChanged()
        }

        val tracking = epgProgramDataList.find { it.program == program }?.tracking ?: epgData.tracking
        // Tracking is assigned on every refresh, even when it has not changed.
        provider.currentTracking = tracking
    }
}
