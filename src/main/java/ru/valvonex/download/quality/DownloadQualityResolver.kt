/*
 * Exposes one shared resolver through the companion's instance, since the constructor is private,
 * and keeps SUPER_HIGH as its default quality.
 */
package ru.valvonex.download.quality

import ru.valvonex.models.format.ContentQuality

class DownloadQualityResolver private constructor() : IDownloadQualityResolver {
    companion object {
        val instance: IDownloadQualityResolver = DownloadQualityResolver()
        private val DEFAULT_QUALITY = ContentQuality.SUPER_HIGH
    }
}
