/*
 * Enumerates update stages, from idle through downloading to ready-for-install.
 */
package tv.beltenia.app.main.utils

enum class UpdateState {
    IDLE,
    FINISHED,
    READY_FOR_DOWNLOAD,
    DOWNLOADING,
    READY_FOR_INSTALL
}
