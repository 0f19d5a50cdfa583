/*
 * Turns each video property into a Quality label, keeping input order and duplicates, and adds
 * Quality.Auto at the end, so an empty input yields just Auto. The aspect ratio decides which of
 * two sets of size checks is used. Each set tests from the largest size down and falls back to
 * q240p when no side matches.
 */
package ru.welsavia.channelone.tv1player.util

import kotlin.math.roundToInt
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties

object QualityUtils {
    private const val PERCENT_VALUE = 100.0
    private const val MIN_QUALITY_VALUE = 1.2
    private const val MAX_QUALITY_VALUE = 1.78
    fun qualityMapper(properties: List<VideoProperties>): ArrayList<Quality> {
        val qualityCollection = properties.map { videoProperty ->
            // Aspect ratio of the longer side to the shorter one
            val fraction = if (videoProperty.height > videoProperty.width) {
                videoProperty.height.toDouble() / videoProperty.width * PERCENT_VALUE
            } else {
                // A 0x0 entry reaches this branch and divides zero by zero, giving NaN, which
                // roundToInt rejects with IllegalArgumentException.
                videoProperty.width.toDouble() / videoProperty.height * PERCENT_VALUE
            }

            // Rounding to two decimals lets 16:9 land on the bound: 1920x1080 gives 177.78, which
            // rounds to 178, so ratio is 1.78 and passes the inclusive upper check.
            val ratio = fraction.roundToInt() / PERCENT_VALUE
            when {
                // Both bounds are inclusive; 640x480, for example, gives 1.33 and maps to q480p
                // through its height.
                ratio in MIN_QUALITY_VALUE..MAX_QUALITY_VALUE -> {
                    when {
                        // 16/9 formats
                        videoProperty.height == 1080 || videoProperty.width == 1080 -> Quality.q1080p
                        videoProperty.height == 720 || videoProperty.width == 720 -> Quality.q720p
                        videoProperty.height == 480 || videoProperty.width == 480 -> Quality.q480p
                        videoProperty.height == 360 || videoProperty.width == 360 -> Quality.q360p
                        else -> Quality.q240p
                    }
                }
                else -> {
                    // Wider or narrower shapes, such as 1920x800 at a ratio of 2.4, use these
                    // small-size checks and end at q240p when no side matches.
                    when {
                        // otherwise formats
                        videoProperty.height == 270 || videoProperty.width == 270 -> Quality.q1080p
                        videoProperty.height == 180 || videoProperty.width == 180 -> Quality.q720p
                        videoProperty.height == 120 || videoProperty.width == 120 -> Quality.q480p
                        videoProperty.height == 90 || videoProperty.width == 90 -> Quality.q360p
                        else -> Quality.q240p
                    }
                }
            }
        }.toList()

        // Copies the mapped values into a new ArrayList so that Auto can be added to the mutable
        // list that is returned.
        val resultCollection = arrayListOf<Quality>().apply { addAll(qualityCollection) }
        resultCollection.add(Quality.Auto)
        return resultCollection
    }
}
