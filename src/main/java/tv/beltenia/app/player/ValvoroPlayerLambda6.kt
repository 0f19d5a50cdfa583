/*
 * Holds two zero-argument actions picked by classId: id 0 resumes the player, and any other id
 * returns the generator's next UUID as text.
 */
package tv.beltenia.app.player

import com.google.firebase.sessions.UuidGenerator

class ValvoroPlayerLambda6(private val classId: Int, private val `_this`: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val player = `_this` as ValvoroPlayer

                player.playWhenReady = true
                player.valvoroPlayer?.resume()
                // Reports the player's actual isPlaying value rather than assuming true after
                // resume.
                player.playbackStateListener?.invoke(player.isPlaying)
                Unit
            }
            else -> (`_this` as UuidGenerator).next().toString()
        }
    }
}
