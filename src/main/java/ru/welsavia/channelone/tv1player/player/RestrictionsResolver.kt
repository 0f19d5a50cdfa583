/*
 * Polls for broadcast restrictions and switches the player between the main stream and a
 * replacement. One coroutine replaces restrictionData with a freshly mapped repository result
 * every refreshPeriod ms. A second coroutine wakes every 500 ms and finds the restriction covering
 * the current timestamp. It judges that restriction against geoInfo's country and geo, then asks
 * the listener on the Main thread to start the restriction or return to main video.
 * startObserveRestrictions starts both loops, stopObserveRestrictions cancels them, and
 * setStreamTimeStamp overrides the time used to pick a restriction.
 */
package ru.welsavia.channelone.tv1player.player

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.Restriction
import ru.welsavia.channelone.tv1player.player.model.RestrictionData
import ru.welsavia.channelone.tv1player.player.model.mapper.RestrictionDataMapper
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

/**
 * Acts as its own CoroutineScope on Main with a SupervisorJob, so a failing child coroutine does
 * not cancel its siblings.
 */
class RestrictionsResolver(
    private val restrictionsListener: RestrictionsListener,
    private val refreshPeriod: Long,
    private val restrictionsRepository: RestrictionsRepository?,
    private val geoInfo: GeoInfo
) : CoroutineScope {

    private var isRestrictionUpdateStarted = false
    private var restrictionApplySchedule: Job? = null
    private var restrictionUpdateSchedule: Job? = null
    private val job: CompletableJob = SupervisorJob()
    /**
     * A value of -1 means unset; any value of 0 or more from setStreamTimeStamp takes precedence
     * over restrictionData.currentTimestamp.
     */
    private var streamTimeStamp: Long = -1L

    /**
     * Stays empty until the first refresh, so until then the apply loop only ever takes its stop
     * branch.
     */
    private var restrictionData = RestrictionData.createEmptyRestrictionData()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The loop delays before fetching, so the first data arrives one refreshPeriod after start.
     * With a null repository it just keeps sleeping. Any previous loop is cancelled first, so only
     * one runs.
     */
    private fun launchRestrictionUpdateSchedule() {
        restrictionUpdateSchedule?.cancel()
        restrictionUpdateSchedule = launch(Dispatchers.IO) {
            while (isActive) {
                delay(refreshPeriod)
                restrictionsRepository?.let {
                    restrictionData = RestrictionDataMapper.mapApiResultToRestriction(it.restrictionsResult())
                    Loggi.d(restrictionData.toString())
                }
            }
        }
    }

    /**
     * When there is no repository, nothing is applied at all. Otherwise the decision is
     * re-evaluated every 500 ms against whatever restrictionData holds at that moment.
     */
    private fun launchRestrictionApplySchedule() {
        restrictionApplySchedule?.cancel()
        restrictionApplySchedule = launch(Dispatchers.IO) {
            while (isActive) {
                delay(500)

                if (restrictionsRepository != null) {
                    when {
                        // Both empty data and a MAIN_VIDEO decision fall through to the else
                        // branch, which returns to main video only if a restriction is currently
                        // playing.
                        !restrictionData.isEmptyRestriction() && streamOrReplacement(restrictionData) == StreamType.REPLACEMENT -> {
                            startRestrictionIfNeed()
                        }
                        else -> {
                            stopRestrictionIfNeed()
                        }
                    }
                }
            }
        }
    }

    fun startObserveRestrictions() {
        Loggi.w("Try to start restrictions observe.")
        // This flag stops repeated calls from restarting both loops while they are already
        // running.
        if (!isRestrictionUpdateStarted) {
            launchRestrictionUpdateSchedule()
            launchRestrictionApplySchedule()
            isRestrictionUpdateStarted = true
        }
    }

    fun stopObserveRestrictions() {
        Loggi.w("Try to stop restrictions observe.")
        if (isRestrictionUpdateStarted) {
            restrictionUpdateSchedule?.cancel()
            restrictionApplySchedule?.cancel()
            isRestrictionUpdateStarted = false
        }
    }

    fun setStreamTimeStamp(currentTimestamp: Long) {
        streamTimeStamp = currentTimestamp
    }

    private fun streamOrReplacement(restrictionData: RestrictionData): StreamType {

        val currentRestriction: Restriction? = findCurrentRestriction(restrictionData)

        if (currentRestriction == null) {
            return StreamType.MAIN_VIDEO
        } else {
            val allowExceptionWhenAllowGlobalAndAllowCountriesAndAllowGeos =
                currentRestriction.allowedCountries.isEmpty() && currentRestriction.forbiddenCountries.isEmpty()
            val permittedGlobal = currentRestriction.allowedCountries.isEmpty() && !currentRestriction.forbiddenCountries.contains(geoInfo.country)
            val forbiddenCountry = currentRestriction.forbiddenCountries.contains(geoInfo.country)
            val allowedCountry = currentRestriction.allowedCountries.contains(geoInfo.country) && !currentRestriction.forbiddenCountries.contains(geoInfo.country)
            val allowExceptionWhenAllowGeoAndAllowGlobalAndAllowCountries = currentRestriction.allowedGeo.isEmpty() && currentRestriction.forbiddenGeo.isEmpty()
            val geoGlobalCountryAllowed = currentRestriction.allowedGeo.isEmpty() && !currentRestriction.forbiddenGeo.contains(geoInfo.geo)
            val forbiddenGeo = currentRestriction.forbiddenGeo.contains(geoInfo.geo)
            val allowedGeo = currentRestriction.allowedGeo.contains(geoInfo.geo) && !currentRestriction.forbiddenGeo.contains(geoInfo.geo)


            // The order of checks decides the result. For example, take allowedCountries = [X],
            // all other lists empty and broadcasting allowed: country X matches allowedCountry and
            // gets MAIN_VIDEO, while country Y reaches else and gets REPLACEMENT.
            when {
                !currentRestriction.broadcastingAllowed -> return StreamType.REPLACEMENT
                // Empty country lists and empty geo lists together mean no geographic limit, so
                // the main video plays.
                allowExceptionWhenAllowGlobalAndAllowCountriesAndAllowGeos && allowExceptionWhenAllowGeoAndAllowGlobalAndAllowCountries -> return StreamType.MAIN_VIDEO
                permittedGlobal && geoGlobalCountryAllowed -> return StreamType.MAIN_VIDEO
                // Being forbidden by country or by geo outranks being allowed by the other.
                forbiddenCountry || forbiddenGeo -> return StreamType.REPLACEMENT
                allowedCountry -> return StreamType.MAIN_VIDEO
                allowedGeo -> return StreamType.MAIN_VIDEO
                else -> return StreamType.REPLACEMENT
            }
        }
    }

    private fun findCurrentRestriction(restrictionData: RestrictionData): Restriction? {

        // The override applies only when it is set; otherwise the server-supplied timestamp of the
        // data is used.
        val currentTimestamp = if (streamTimeStamp >= 0L) streamTimeStamp else restrictionData.currentTimestamp
        restrictionData.restrictions.forEach {
            // Both bounds are exclusive, so a timestamp exactly equal to beginTs or endTs matches
            // nothing. When ranges overlap, the first restriction in list order wins.
            if (it.beginTs < currentTimestamp && currentTimestamp < it.endTs) {
                return it
            }
        }

        return null
    }

    /**
     * This runs on Main and fires only while the player is in the STARTED state. It is called
     * again on every 500 ms tick for as long as the replacement decision holds.
     */
    private suspend fun startRestrictionIfNeed() {
        withContext(Dispatchers.Main) {
            if (restrictionsListener.playerState == VideoPlayer.State.STARTED) {
                restrictionsListener.startRestriction()
            }
        }
    }

    /**
     * The player switches back to main video only when a restriction is what is currently playing.
     */
    private suspend fun stopRestrictionIfNeed() {
        withContext(Dispatchers.Main) {
            if (restrictionsListener.playerContentType is VideoPlayer.ContentType.RESTRICTION) {
                restrictionsListener.startMainVideo()
            }
        }
    }

    private enum class StreamType { MAIN_VIDEO, REPLACEMENT }

    companion object
}
