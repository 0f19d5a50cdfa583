package tv.beltenia.app.player.utils

import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.SerialContentExtra
import tv.beltenia.app.player.models.SimpleSerialContent
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.models.SerialDetails

/**
 * Walks the playback seasons of SerialDetails as a flat episode sequence through a season index
 * and an episode index. getNext and getPrevious move the indexes across season boundaries and
 * return Content. The peek methods build the neighbour without moving. createContent turns any
 * index pair into Content plus SerialContentExtra. The code assumes at least one season, with at
 * least one episode in each season it reaches; otherwise the list indexing throws.
 */
class SerialContentProvider(
    internal val serialDetails: SerialDetails,
) : MediaContentProvider {
    internal var currentSeasonIndex = 0
    internal var currentEpisodeIndex = 0

    private val seasons = serialDetails
        .playbackSeasons

    val currentSeason: Season
        get() = seasons[currentSeasonIndex]

    val currentEpisode: Episode
        get() = currentSeason.episodes[currentEpisodeIndex]

    fun createContent(seasonIndex: Int, episodeIndex: Int): Content {
        val season = seasons[seasonIndex]
        val episode = season.episodes[episodeIndex]
        return Content(
            id = episode.id,
            name = serialDetails.name,
            subtitle = if (serialDetails.isSerial) {
                episode.name
            } else {
                serialDetails.genre?.joinToString().orEmpty()
            },
            coverUrl = serialDetails.availableCover,
            thumbnailUrl = episode.getThumbnail(serialDetails.availableWideCover),
            hasPrevious = hasPrevious(),
            hasNext = hasNext(),
            extra = SerialContentExtra(
                isSerial = serialDetails.isSerial,
                serialId = serialDetails.id,
                seasonName = season.name,
                episode = episode,
                lastPositionMs = episode.position * 1000L,
                isTvod = serialDetails.library?.pack.equals("tvod", ignoreCase = true),
                premierId = episode.premierId,
                pack = serialDetails.pack,
                ageRestriction = serialDetails.ageRestriction?.restriction
            )
        )
    }

    override fun getCurrent() = createContent(currentSeasonIndex, currentEpisodeIndex)

    override fun getNext(): Content {
        if (!hasNext()) {
            throw IllegalStateException("There is no next episode to play")
        }
        // From the last episode of a season this moves to episode 0 of the next season.
        if (currentEpisodeIndex < currentSeason.episodes.lastIndex) {
            currentEpisodeIndex++
        } else {
            currentSeasonIndex++
            currentEpisodeIndex = 0
        }
        return createContent(currentSeasonIndex, currentEpisodeIndex)
    }

    override fun getPrevious(): Content {
        if (!hasPrevious()) {
            throw IllegalStateException("There is no previous episode to play")
        }
        if (currentEpisodeIndex > 0) {
            currentEpisodeIndex--
        } else {
            // Stepping back from a season's first episode lands on the last episode of the
            // previous season.
            currentSeasonIndex--
            currentEpisodeIndex = seasons[currentSeasonIndex].episodes.lastIndex
        }
        return current
    }

    override fun hasNext(): Boolean {
        // Next exists unless the position is the last episode of the last season.
        return currentEpisodeIndex < currentSeason.episodes.lastIndex ||
            currentSeasonIndex < seasons.lastIndex
    }

    override fun hasPrevious(): Boolean {
        return currentEpisodeIndex > 0 || currentSeasonIndex > 0
    }

    fun peekNext(): Content {
        if (!hasNext()) {
            throw IllegalStateException("There is no next episode to play")
        }
        return if (currentEpisodeIndex < currentSeason.episodes.lastIndex) {
            createContent(currentSeasonIndex, currentEpisodeIndex + 1)
        } else {
            createContent(currentSeasonIndex + 1, 0)
        }
    }

    fun peekPrevious(): Content {
        if (!hasPrevious()) {
            throw IllegalStateException("There is no next episode to play")
        }
        return if (currentEpisodeIndex > 0) {
            createContent(currentSeasonIndex, currentEpisodeIndex - 1)
        } else {
            val season = seasons[currentSeasonIndex - 1]
            createContent(currentSeasonIndex - 1, season.episodes.lastIndex)
        }
    }

    fun selectEpisode(episodeId: String) {
        // Resets to the first episode first, so an unknown id leaves the position at season 0,
        // episode 0; the first match in season order wins when an id repeats.
        currentSeasonIndex = 0
        currentEpisodeIndex = 0
        seasons.forEachIndexed { sIdx, season ->
            season.episodes.forEachIndexed { eIdx, episode ->
                if (episode.id == episodeId) {
                    currentSeasonIndex = sIdx
                    currentEpisodeIndex = eIdx
                    return
                }
            }
        }
    }

    override fun getCurrentSimpleContent() = SimpleSerialContent(currentEpisode.id, serialDetails.id)
}
