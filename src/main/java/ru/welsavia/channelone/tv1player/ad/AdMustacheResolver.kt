/*
 * Builds a map from mustache keys to string values by combining global identifiers, details of the
 * current EPG programme, frequency counters, the caller's session mustaches and stored
 * socio-demographic properties. Values are first collected under Mustache enum keys and then
 * renamed to their mustacheKey strings. The three maps are merged in a fixed order, so a later
 * source replaces an earlier one on the same key. The class keeps no state between calls.
 */
package ru.welsavia.channelone.tv1player.ad

import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.Mustache.*
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper
import ru.welsavia.channelone.tv1player.util.PreferencesManager
import ru.welsavia.channelone.tv1player.util.StringUtils.toSocioDemographics

/**
 * When epgProvider or userFrequencyManager is null, its keys are left out and nothing fails.
 */
class AdMustacheResolver(
    val epgProvider: EpgProvider?,
    val currentSessionMustaches: Map<String, String>,
    val epgId: String,
    val userFrequencyManager: UserFrequencyManager?,
) {
    /**
     * Builds a new map on each call, so INSTANT_RAND_U32INT gets a fresh random value every time.
     */
    fun initAdMustaches(): Map<String, String> {
        // each raw property is a "key;value" pair, anything else is skipped
        val socdemProperties: Map<String, String> = PreferencesManager.getSocdemData(epgId)?.let {
            val rawSocdemProperties = it.toSocioDemographics().rawSocdemProperties
            // A null or empty property list gives an empty map, and the try block is skipped.
            if (rawSocdemProperties.isNullOrEmpty()) {
                emptyMap()
            } else {
                try {
                    val properties = HashMap<String, String>()
                    for (property in rawSocdemProperties) {
                        // "k;v" maps k to v, while "k;v;w" splits into three parts and is dropped;
                        // when a key repeats, the later pair wins.
                        val parts = property.split(";")
                        if (parts.size == 2) {
                            properties[parts[0]] = parts[1]
                        }
                    }
                    properties
                } catch (e: Exception) {
                    Loggi.e("SOCIO_DEMOGRAPHICS", e.message)
                    emptyMap()
                }
            }
        } ?: emptyMap()

        val map = hashMapOf<Mustache, String>().apply {
            set(INSTANT_RAND_U32INT, MustacheUtils.getRandomU32Int())

            set(PR, MustacheUtils.pr.orEmpty())
            set(ADFOX_EID3, "dvtp:3:adid:${TrackerSettings.userId}:mac:${MacAddressHelper.mac}")
            set(LPD_ID, PreferencesManager.adfoxPreferencesHelper.getString("lpdid").orEmpty())
            set(SESSION_ID, MustacheUtils.sessionId.orEmpty())
            set(UID, TrackerSettings.userId)
            set(SDK_VERSION, MustacheUtils.getSdkVersion())

            // With no current programme, none of the programme or contractor keys are set.
            epgProvider?.currentProgram?.let { program ->
                val programId = program.programId
                val programContractorId = program.programIdContractor
                val seasonContractorId = program.seasonIdContractor
                // Category ids 5 and 7 become "5:7"; an empty list joins to an empty string, which
                // the checks below skip.
                val categoryIds = program.categories?.joinToString(separator = ":") { it.id }
                val episodeIds = program.episodes?.joinToString(separator = ":") { it.num }

                if (programId.isNullOrEmpty().not()) {
                    set(PROGRAMME_ID, programId!!)
                }
                if (programContractorId.isNullOrEmpty().not()) {
                    set(CONTRACTOR_PROGRAMME_ID, programContractorId!!)
                }
                // Both CONTRACTOR_PROGRAMME_ID and CONTRACTOR_PROJECT_ID take the same
                // programIdContractor value.
                if (programContractorId.isNullOrEmpty().not()) {
                    set(CONTRACTOR_PROJECT_ID, programContractorId!!)
                }
                if (seasonContractorId.isNullOrEmpty().not()) {
                    set(CONTRACTOR_SEASON_ID, seasonContractorId!!)
                }
                if (categoryIds.isNullOrEmpty().not()) {
                    set(CONTRACTOR_CATEGORY_ID, categoryIds!!)
                }
                if (episodeIds.isNullOrEmpty().not()) {
                    set(CONTRACTOR_EPISODE_ID, episodeIds!!)
                }
            }

            // add frequency mustaches
            userFrequencyManager?.apply {
                set(FREQUENCY, currentCohortValue.toString())
                set(FREQUENCY_DAYS, watchedDaysCount.toString())
                set(FREQUENCY_ADS, adsWatchedCount.toString())
            }
        }.mapKeys { it.key.mustacheKey }

        // Right-hand maps win on shared keys, so a socdem value overrides a session value, which
        // overrides a computed one.
        return map + currentSessionMustaches + socdemProperties
    }
}
