package tv.beltenia.app.player.services

class PlaybackServiceLambda3(
    private val service: PlaybackService
) : (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored; any change triggers a refresh.
     */
    override fun invoke(value: Boolean) {
        // The notification helper is set up late; only refresh once it exists.
        val helperReady = try {
            // Reading a lateinit property before it is assigned throws, which is used here as the
            // readiness check.
            service.notificationHelper
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        if (helperReady) {
            service.updateNotificationAccordingHolderState()
        }
    }
}
