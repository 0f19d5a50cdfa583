/*
 * Wraps one of four unrelated zero-argument actions, chosen by classId, around the object held in
 * _this. The cast in each branch requires _this to have the type that branch expects, or invoke
 * throws ClassCastException; any id other than 0, 1 and 2 goes to the fragment branch.
 */
package tv.beltenia.app.player

import com.google.firebase.sessions.ProcessDataManagerImpl
import kotlinx.serialization.PolymorphicSerializerLambda1
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.PolymorphicSerializer
import tv.beltenia.app.serials.fragments.TrailersPlayerDetailsFragment

class ValvoroPlayerLambda5(private val classId: Int, private val `_this`: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Builds an open polymorphic descriptor and wraps it so that it also carries the
            // serializer's base class.
            2 -> {
                val serializer = `_this` as PolymorphicSerializer<*>
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = PolymorphicSerializerLambda1(0, serializer)
                )
                ContextDescriptor(descriptor, serializer.baseClass)
            }
            // This is the pause action given to the audio focus controller. playWhenReady is
            // cleared first, so later play clicks and state callbacks will not restart playback,
            // and then listeners are told false.
            0 -> {
                val player = `_this` as ValvoroPlayer

                player.playWhenReady = false
                player.valvoroPlayer?.pause()
                player.playbackStateListener?.invoke(false)
                Unit
            }
            1 -> (`_this` as ProcessDataManagerImpl).myProcessDetails.processName
            else -> (`_this` as TrailersPlayerDetailsFragment).viewModelFactory
        }
    }
}
