/*
 * Download failure kinds with two flags, both false unless set: whether the download can be
 * resumed and whether the cause is network-related. Only network, free-space and Wi-Fi-only errors
 * are resumable.
 */
package ru.valvonex.models

enum class DownloadErrorType(
    private val canBeResumed: Boolean = false,
    private val isNetwork: Boolean = false
) {
    NONE,
    UNKNOWN,
    NETWORK_ERROR(canBeResumed = true, isNetwork = true),
    OUT_OF_FREE_SPACE_ERROR(canBeResumed = true),
    GIVE_UP_RETRY_ERROR,
    VIDEO_GET_LOAD_ERROR,
    LICENSE_LOAD_ERROR,
    WIFI_ONLY_ERROR(canBeResumed = true, isNetwork = true),
    DESTINATION_FILE_NOT_FOUND,
    MANIFEST_PARSING_ERROR,
    CIPHER_ENCODING_ERROR,
    LOCAL_FILES_NOT_FOUND,
    RESUME_TASK_ERROR
}
