package tv.beltenia.app.player.utils

import ru.welsavia.channelone.tv1player.entities.Quality as ValvoroQuality
import tv.beltenia.app.player.models.Quality

/**
 * The when is exhaustive with no else, so a new Valvoro quality will fail compilation until it is
 * mapped here.
 */
fun ValvoroQuality.toAppQuality(): Quality =
    when (this) {
        ValvoroQuality.Auto -> Quality.AUTO
        ValvoroQuality.q240p -> Quality.LOW_240
        ValvoroQuality.q360p -> Quality.MEDIUM_360
        ValvoroQuality.q480p -> Quality.HIGH_480
        ValvoroQuality.q720p -> Quality.HD_720
        ValvoroQuality.q1080p -> Quality.FULL_HD_1080
    }
