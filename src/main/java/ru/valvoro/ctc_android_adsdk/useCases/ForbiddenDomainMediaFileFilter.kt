/*
 * Checks each media file's URL host against allowedDomains through NetworkManager and reports
 * rejected hosts to the use case.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import android.net.Uri
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.models.MediaFile

// Returns true for files whose host is not allowed, reporting a 403 error for them.
class ForbiddenDomainMediaFileFilter(
    private val allowedDomains: List<String>,
    private val useCase: AdPrepareUseCase
) : (MediaFile) -> Boolean {
    override fun invoke(mediaFile: MediaFile): Boolean {
        // A URL without a host skips the check and returns false.
        Uri.parse(mediaFile.url)?.host?.let { domain ->
            if (!NetworkManager.isDomainAllowed(domain, allowedDomains)) {
                val errorCode = 403
                val errorMessage = "Forbidden url: $domain - $errorCode"
                val throwable = Throwable(errorMessage)
                // Each rejected file reports separately, even when several files share one domain.
                useCase.onGotErrorResponse(domain, errorCode, throwable)
                return true
            }
        }
        return false
    }
}
