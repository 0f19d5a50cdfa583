/*
 * Carries the inputs for fetching a non-linear ad, with an optional confirmation hook that can be
 * set after construction.
 */
package ru.valvoro.tvis.settings

import ru.valvoro.tvis.TvisSDK
import ru.valvoro.tvis.TvisSDKFetchNonLinearAdSettings1
import ru.valvoro.tvis.TvisSDKFetchNonLinearAdSettings2
import ru.valvoro.tvis.models.FileType

class ComplexSettings(
    val inlineView: TvisSDKFetchNonLinearAdSettings1,
    val activityContext: TvisSDKFetchNonLinearAdSettings2,
    val showUrlHandler: (String) -> Unit,
    val vastProcessingListener: TvisSDK.NonLinearVastProcessingListener?,
    val vastTrackingListener: VastViewOverlayTrackingListener?,
    val userAgent: String,
) {
    /**
     * Null until set; once set, it is handed a callback to invoke with the confirmation result.
     */
    var adShowConfirmation: (((confirmed: Boolean) -> Unit) -> Unit)? = null

    val fileTypes: Array<FileType> = arrayOf(FileType.JS, FileType.VIDEO, FileType.HTML)
}
