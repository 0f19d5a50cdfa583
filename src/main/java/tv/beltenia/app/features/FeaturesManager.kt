/*
 * Keeps the app's available features and related server data: toggles, banners, update info and an
 * adult warning. Construction restores the cached feature set from preferences and signals it at
 * once. It then reloads from the API on every authorization-flow emission, each reload replacing
 * the previous one. A successful reload replaces all public fields, stores the features and
 * signals featuresUpdatedFlow, which readers observe before reading the fields.
 */
package tv.beltenia.app.features

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.features.models.Banner
import tv.beltenia.app.features.models.FeatureToggles
import tv.beltenia.app.features.models.Features
import tv.beltenia.app.features.models.FeaturesResponse
import tv.beltenia.app.features.models.Update

class FeaturesManager(
    private val appScope: CoroutineScope,
    private val preferences: PreferencesContract,
    private val api: ApiContract,
    private val authManager: AuthManagerContract
) {

    /**
     * Load for the most recent authorization state; replaced on each emission.
     */
    private var loadFeaturesJob: Job? = null

    /**
     * A replay of one lets late subscribers receive the last update signal immediately.
     */
    private val _featuresUpdatedFlow = MutableSharedFlow<Unit>(1)
    val featuresUpdatedFlow get() = _featuresUpdatedFlow

    var features = Features.create(emptySet())
        private set

    var featureToggles = FeatureToggles()
        private set

    var isGeoBlock: Boolean = false
        private set

    var banners: List<Banner>? = null
        private set

    var update: Update? = null
        private set

    var adultWarning: String? = null
        private set

    init {

        // With nothing cached, features stays empty until the first load succeeds.
        preferences.availableFeatures?.also { features = Features.create(it) }

        // Signals even without a cache, so observers read the initial values.
        _featuresUpdatedFlow.tryEmit(Unit)

        appScope.launch {

            authManager.isAuthorizedFlow.collect {

                Timber.d("Available features load")

                // Cancelling the old load stops a stale authorization state from overwriting
                // fields set for the newer one.
                loadFeaturesJob?.cancel()

                loadFeaturesJob = appScope.launch {

                    try {

                        // An empty token becomes null, so the request is sent without one.
                        val token: String? = authManager.getToken(true).orNullIfEmpty()

                        val result = loadAvailableFeaturesWithRetry(token)

                        features = Features.create(result.features)

                        // A missing toggles object falls back to defaults rather than keeping the
                        // previous toggles.
                        featureToggles = result.featureToggles ?: FeatureToggles()

                        preferences.setAvailableFeatures(result.features)

                        // True only when the feature list contains "have_limits".
                        isGeoBlock = result.features.contains("have_limits")

                        banners = result.banners

                        update = result.update

                        adultWarning = result.adultWarning

                        _featuresUpdatedFlow.tryEmit(Unit)

                        Timber.d("Available features loaded\n${result}")

                    }
                    catch (e: Exception) {

                        // A newer authorization emission cancels this load, which is expected and
                        // not logged.
                        if (e !is CancellationException) {

                            Timber.w(e, "Available features load failed")

                        }

                    }

                }

            }

        }

    }

    /**
     * Retries every 5 seconds with no limit; it ends only on success or when the calling job is
     * cancelled, since delay then throws instead of waiting.
     */
    private suspend fun loadAvailableFeaturesWithRetry(token: String?): FeaturesResponse {

        while (true) {

            try {
                return api.availableFeatures(token)
            }
            catch (e: Exception) {

                val delay = 5000L

                Timber.w(e, "Available features load failed, will retry after $delay ms")

                delay(delay)

            }

        }

    }

}
