/*
 * Counts repeated ad tracking failures in memory. Each AdTrackingData is keyed by its tracking URL
 * and HTTP status. The first record for a key is stored as given. Each later add replaces that
 * entry with a copy whose error count is one higher.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

internal object AdTrackingFailedCounter {

    private val adTrackingDataList = HashMap<String, AdTrackingData>()

    fun add(adTrackingData: AdTrackingData) { // если уже есть в таблице - увеличить счетчик, иначе добавить
        val key = createKey(adTrackingData)

        adTrackingDataList[key].let { savedAdTrackingData ->
            if (savedAdTrackingData != null) {
                // A stored null count is treated as 0. So if the first record had no count, the
                // second add for the same key stores 1 and the third stores 2.
                val adTrackingFailedErrorCount = (savedAdTrackingData.adTrackingFailedErrorCount ?: 0) + 1
                adTrackingDataList[key] = AdTrackingData(
                    adType = savedAdTrackingData.adType,
                    vastUrl = savedAdTrackingData.vastUrl,
                    contentUrl = savedAdTrackingData.contentUrl,
                    contentType = savedAdTrackingData.contentType,
                    bannerId = savedAdTrackingData.bannerId,
                    adTrackingUrl = savedAdTrackingData.adTrackingUrl,
                    adTrackingFailedHttpStatus = savedAdTrackingData.adTrackingFailedHttpStatus,
                    adTrackingFailedErrorCount = adTrackingFailedErrorCount, // изменяется у нового
                    erid = savedAdTrackingData.erid,
                    isAdPod = savedAdTrackingData.isAdPod,
                    requestAdCount = savedAdTrackingData.requestAdCount,
                    playAdCount = savedAdTrackingData.playAdCount,
                    bitrate = savedAdTrackingData.bitrate,
                )
            } else {
                // For the first failure on a key, the caller's own error count is kept unchanged.
                adTrackingDataList[key] = adTrackingData
            }
        }
    }

    /**
     * String concatenation renders nulls as "null". For example, URL "u" with status 404 gives
     * "u404", and both null gives "nullnull".
     */
    private fun createKey(adTrackingData: AdTrackingData) = adTrackingData.adTrackingUrl + adTrackingData.adTrackingFailedHttpStatus
}
