/*
 * Pushes the audio player's current metadata and playback state into the fragment's callback, then
 * subscribes it for later changes.
 */
package tv.beltenia.app.tv.radio

class AttachAudioPlayerCallbackRunnable(
        private val fragment: RadioPlayerFragment
) : Runnable {

    override fun run() {
        fragment.audioPlayerCallback.onMetadataChanged(fragment.audioPlayer.metadata)
        fragment.audioPlayerCallback.onPlaybackStateChanged(fragment.audioPlayer.playbackState)
        fragment.audioPlayer.addCallback(fragment.audioPlayerCallback)
    }
}
