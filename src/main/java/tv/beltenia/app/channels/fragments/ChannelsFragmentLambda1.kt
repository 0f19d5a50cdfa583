/*
 * Serves as a one-argument callback selected by classId: 0 handles a channel tap for a
 * ChannelsFragment target, and any other value acts as a track filter for a QualityRules target.
 */
package tv.beltenia.app.channels.fragments

import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.player.QualityRules
import tv.beltenia.app.channels.models.Channel

class ChannelsFragmentLambda1(
    @JvmField val classId: Int,
    @JvmField val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                // The selection is reported with the channel name and the two behavior flags
                // before the click listener runs, and dragging is turned off last.
                with((target as ChannelsFragment).yandexMetrica) {
                    (target as ChannelsFragment).behaviorParams.run {
                        sectionTvSelectChannel(
                            (value as Channel).name,
                            showTabsOutside,
                            showChannelsAsOverlay
                        )
                    }
                }
                (target as ChannelsFragment).behaviorParams.onChannelClickListener?.invoke((value as Channel))
                (target as ChannelsFragment).setDraggingEnabled(false)
            }
            else -> {
                // Without a bitrate cap every track is accepted
                val forceCappingBitrate = (target as QualityRules).forceCappingBitrate
                // Example: with a cap of 1500000, a track of 1200000 passes and one of 2000000 is
                // rejected; this branch returns a Boolean, not Unit.
                return forceCappingBitrate == null || (value as VideoProperties).bitrate <= forceCappingBitrate
            }
        }
        return Unit
    }
}
