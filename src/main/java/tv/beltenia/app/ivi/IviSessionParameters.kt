package tv.beltenia.app.ivi

/**
 * What the app presents to the catalogue partner when it opens a session: its app version on the
 * partner side, the device name and the SDK keys. The partner's keys are not part of this source
 * tree, so they are empty here and the partner refuses the session.
 */
enum class IviSessionParameters(
    val appVersion: Int,
    val deviceId: String,
    val key: String,
    val key1: String,
    val key2: String,
) {
    TV(0, "android_tv", "", "", ""),
}
