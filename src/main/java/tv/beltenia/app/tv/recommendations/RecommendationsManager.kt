/*
 * Turns the app's home feed and the user's favorite channels into Android TV home-screen preview
 * channels, each holding preview programs. updateRecommendations cancels any update still running
 * and starts a new one on appScope. That job loads the token, the home feed and the favorites,
 * then runs RecommendationChannelsSync as a withContext block on Dispatchers.IO. The internal
 * helpers map feed rows to RecommendationRow values and read, create, refresh and delete preview
 * channels through the TV provider's content resolver. The only state kept between calls is the
 * running update job and a cached logo bitmap.
 */
package tv.beltenia.app.tv.recommendations

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri

import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import tv.beltenia.app.R
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.home.FreeContentRow
import tv.beltenia.app.home.HomeApiContract
import tv.beltenia.app.home.HomeFeed
import tv.beltenia.app.home.HomeFeedResponse
import tv.beltenia.app.home.LibrariesRow
import tv.beltenia.app.home.MoviesRow
import tv.beltenia.app.home.PopularChannelsRow
import tv.beltenia.app.home.TelecastsRow
import tv.beltenia.app.main.utils.DeeplinkManager

/**
 * The constructor's context is used for string resources in mapToRecommendationRows. The other
 * methods use the context passed to them.
 */
class RecommendationsManager(
    private val appScope: CoroutineScope,
    private val authManager: AuthManagerContract,
    private val homeApi: HomeApiContract,
    private val api: ApiContract,
    private val context: Context
) : RecommendationsManagerContract {

    /**
     * Filled lazily by getLogoBitmap and then reused as the logo of every channel created
     * afterwards.
     */
    private var logoBitmap: Bitmap? = null
    /**
     * Holds the most recently launched update so that the next call can cancel it.
     */
    private var updateJob: Job? = null

    override fun updateRecommendations(context: Context) {
        // Cancelling first lets only the newest request run to the end. The old job stops at its
        // next suspension point.
        updateJob?.cancel()
        updateJob = appScope.launch {
            Timber.tag(LOG_TAG).d("updateRecommendations, start")

            try {
                // An empty token is passed on as null to both loads below.
                val token = authManager.getToken(true).orNullIfEmpty()
                // If the feed load throws, the catch below aborts the whole update. A failing
                // favorites load only returns null.
                val feed: HomeFeedResponse = homeApi.loadHomeFeed(token)
                val favoriteChannels: List<Channel>? = loadFavoriteChannels(token)
                Timber.tag(LOG_TAG).d("updateRecommendations, data loaded")

                // The sync object is passed as the block of withContext, so it runs on the IO
                // dispatcher, where the blocking content-resolver calls happen. Its result is
                // discarded.
                withContext(
                    Dispatchers.IO,
                    RecommendationChannelsSync(
                        this@RecommendationsManager,
                        feed,
                        favoriteChannels,
                        context
                    )
                )

                Timber.tag(LOG_TAG).d("updateRecommendations, finish")
            } catch (e: Exception) {
                // Catching Exception also covers the CancellationException of a job cancelled by a
                // later call, so that case is logged here as a warning too.
                Timber.tag(LOG_TAG).w(e, "updateRecommendations, failed")
            }
        }
    }

    /**
     * Any exception is logged and turned into null. mapToRecommendationRows treats null like an
     * empty list, so no favorites row is built.
     */
    private suspend fun loadFavoriteChannels(token: String?): List<Channel>? {
        return try {
            val response = api.channels(token, 0, 255, "favorites", false)
            val channels = response.channels
            Timber.tag(LOG_TAG).d("loadFavoriteChannels success, count = ${channels.size}")

            channels
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "loadFavoriteChannels failed")
            null
        }
    }

    /**
     * Rows come out in a fixed order: favorites first, then feed rows in feed order. A feed row is
     * dropped when its name is null or empty, or when it is a FreeContentRow or another unmatched
     * type. For example, two favorites plus a feed of [ContinueWatchingRow "Continue",
     * FreeContentRow, MoviesRow ""] gives two rows: the favorite string with two 1:1 items, and
     * "Continue" with 16:9 items.
     */
    internal fun mapToRecommendationRows(
        homeFeed: HomeFeed,
        favoriteChannels: List<Channel>?,
    ): List<RecommendationRow> {
        val homeDeeplink = DeeplinkManager.createHomeDeeplink()
        val result = ArrayList<RecommendationRow>()

        // The favorites row always links to home. Its items link to their channel with the
        // "favorites" argument.
        if (!favoriteChannels.isNullOrEmpty()) {
            val favoriteRow = RecommendationRow(
                name = context.getString(R.string.favorite),
                deeplink = homeDeeplink,
                recommendations = favoriteChannels.map {
                    Recommendation(
                        name = it.name,
                        thumbnail = it.logo,
                        aspectRatio = TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_1_1,
                        deeplink = DeeplinkManager.createChannelDeeplink(it.id, "favorites"),
                        restriction = it.ageRestriction?.name
                    )
                }
            )
            result.add(favoriteRow)
        }

        // Only TelecastsRow, MoviesRow and PopularChannelsRow carry a row deeplink of their own.
        // For example, a MoviesRow deeplink of " " is blank, so takeUnless gives null and the row
        // uses homeDeeplink.
        homeFeed.rows.forEach { row ->
            // Blank row deeplinks fall back to the home deeplink
            val rowDeeplink = when (row) {
                is TelecastsRow -> row.deeplink?.takeUnless { it.isBlank() } ?: homeDeeplink
                is MoviesRow -> row.deeplink?.takeUnless { it.isBlank() } ?: homeDeeplink
                is PopularChannelsRow -> row.deeplink?.takeUnless { it.isBlank() } ?: homeDeeplink
                else -> homeDeeplink
            }
            when (row) {
                is ContinueWatchingRow -> {
                    // A named row with an empty item list is still added and becomes a channel
                    // with no programs.
                    if (!row.name.isNullOrEmpty()) {
                        result.add(
                            RecommendationRow(
                                name = row.name,
                                deeplink = rowDeeplink,
                                recommendations = row.items.map {
                                    Recommendation(
                                        name = it.name,
                                        thumbnail = it.image,
                                        aspectRatio = TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9,
                                        deeplink = it.deeplink,
                                        restriction = null
                                    )
                                }
                            )
                        )
                    }
                }
                is FreeContentRow -> {
                    // No recommendations for free content
                }
                is LibrariesRow -> {
                    if (!row.name.isNullOrEmpty()) {
                        result.add(
                            RecommendationRow(
                                name = row.name,
                                deeplink = rowDeeplink,
                                recommendations = row.items.map {
                                    Recommendation(
                                        name = it.name,
                                        thumbnail = it.image,
                                        aspectRatio = TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_4_3,
                                        deeplink = it.deeplink,
                                        restriction = null
                                    )
                                }
                            )
                        )
                    }
                }
                is TelecastsRow -> {
                    // Telecast items use previewUrl as the thumbnail. Their deeplink is built from
                    // the channel id, with startTimestamp passed as epgId.
                    if (!row.name.isNullOrEmpty()) {
                        result.add(
                            RecommendationRow(
                                name = row.name,
                                deeplink = rowDeeplink,
                                recommendations = row.items.map {
                                    Recommendation(
                                        name = it.name,
                                        thumbnail = it.previewUrl,
                                        aspectRatio = TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_4_3,
                                        deeplink = DeeplinkManager.createChannelDeeplink(
                                            channelId = it.channelId,
                                            epgId = it.startTimestamp
                                        ),
                                        restriction = it.restriction
                                    )
                                }
                            )
                        )
                    }
                }
                is MoviesRow -> {
                    // Movies are the only items given the movie-poster aspect ratio. Their
                    // restriction is carried into the program description.
                    if (!row.name.isNullOrEmpty()) {
                        result.add(
                            RecommendationRow(
                                name = row.name,
                                deeplink = rowDeeplink,
                                recommendations = row.items.map {
                                    Recommendation(
                                        name = it.name,
                                        thumbnail = it.image,
                                        aspectRatio = TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_MOVIE_POSTER,
                                        deeplink = it.deeplink,
                                        restriction = it.restriction
                                    )
                                }
                            )
                        )
                    }
                }
                is PopularChannelsRow -> {
                    // This check uses isNotEmpty rather than isNullOrEmpty because this row's name
                    // is not nullable.
                    if (row.name.isNotEmpty()) {
                        result.add(
                            RecommendationRow(
                                name = row.name,
                                deeplink = rowDeeplink,
                                recommendations = row.items.map {
                                    Recommendation(
                                        name = it.name,
                                        thumbnail = it.logo,
                                        aspectRatio = TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_4_3,
                                        deeplink = DeeplinkManager.createChannelDeeplink(
                                            channelId = it.id
                                        ),
                                        restriction = null
                                    )
                                }
                            )
                        )
                    }
                }
                else -> {
                    // Other row types have no recommendations
                }
            }
        }

        return result
    }

    /**
     * Reads every channel row the provider returns for this app. The projection asks only for _ID
     * and display name, so the Channel objects built from the cursor carry just those two values.
     * A null cursor yields an empty list.
     */
    internal fun getExistingChannels(context: Context): ArrayList<androidx.tvprovider.media.tv.Channel> {
        Timber.tag(LOG_TAG).d("getExistingChannels(), thread = ${Thread.currentThread().name}")

        val channelsUri = TvContractCompat.Channels.CONTENT_URI
        val channelProjection = arrayOf(
            TvContractCompat.Channels._ID,
            TvContractCompat.Channels.COLUMN_DISPLAY_NAME
        )
        val channels = ArrayList<androidx.tvprovider.media.tv.Channel>()

        context.contentResolver.query(channelsUri, channelProjection, null, null, null)?.use {
            while (it.moveToNext()) {
                val channel = androidx.tvprovider.media.tv.Channel.fromCursor(it)
                channels.add(channel)

                Timber.tag(LOG_TAG)
                    .d("Channel exists id = ${channel.id}, name = ${channel.displayName}")
            }
        }

        return channels
    }

    /**
     * Inserts a preview channel named after the row and sets its app link to the row deeplink and
     * its display order to index. It then parses the new id from the returned Uri, stores the
     * logo, optionally asks for it to be browsable, and inserts its programs. Any exception,
     * including a null Uri hitting the !!, is only logged. If the failure comes after the insert,
     * the channel remains with whatever programs were written.
     */
    internal fun createChannel(
        context: Context,
        index: Int,
        row: RecommendationRow,
        makeDefault: Boolean
    ) {
        try {
            Timber.tag(LOG_TAG).d("createChannel(), recommendationRowName = ${row.name}")

            val channel = androidx.tvprovider.media.tv.Channel.Builder()
                .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                .setDisplayName(row.name)
                .setAppLinkIntentUri(Uri.parse(row.deeplink))
                .setConfigurationDisplayOrder(index)
                .build()

            val channelUri = context.contentResolver.insert(
                TvContractCompat.Channels.CONTENT_URI,
                channel.toContentValues()
            )!! // "Returns a Uri, or null if there was an error when inserting a row." Using `!!`, because we need an Uri to work with.
            val channelId = ContentUris.parseId(channelUri)

            ChannelLogoUtils.storeChannelLogo(context, channelId, getLogoBitmap(context))
            // requestChannelBrowsable asks the system to show this channel on the home screen. It
            // is called only when the caller passes makeDefault.
            if (makeDefault) {
                TvContractCompat.requestChannelBrowsable(context, channelId)
            }

            createPrograms(context, channelId, row)
        } catch (exception: Exception) {
            Timber.w(exception, "Unable to create channel, row = $row")
        }
    }

    /**
     * Renders the launcher icon once into an ARGB_8888 bitmap at the drawable's intrinsic size,
     * with bounds covering the whole canvas. A missing drawable throws at the !!, which
     * createChannel's catch absorbs.
     */
    private fun getLogoBitmap(context: Context): Bitmap {
        if (logoBitmap == null) {
            val drawable = context.getDrawableCompat(R.mipmap.ic_launcher)!!
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            logoBitmap = bitmap
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return logoBitmap!!
    }

    /**
     * Inserts one PreviewProgram per recommendation, in list order. Each is typed TYPE_MOVIE with
     * a duration of 0. Poster art is set only when a thumbnail exists, and the insert result is
     * ignored. Exceptions are not caught here: createChannel catches them, updateChannel lets them
     * propagate.
     */
    private fun createPrograms(
        context: Context,
        channelId: Long,
        row: RecommendationRow
    ) {
        row.recommendations.forEach {
            val programBuilder = PreviewProgram.Builder()
                .setChannelId(channelId)
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
                .setDurationMillis(0)
                .setIntentUri(Uri.parse(it.deeplink))
                .setPosterArtAspectRatio(it.aspectRatio)
                .setTitle(it.name)
                .setDescription(it.restriction)

            if (it.thumbnail != null) {
                programBuilder.setPosterArtUri(Uri.parse(it.thumbnail))
            }

            context.contentResolver.insert(
                TvContractCompat.PreviewPrograms.CONTENT_URI,
                programBuilder.build().toContentValues()
            )
        }
    }

    /**
     * Only the programs are replaced. The channel's name, app link and display order stay as first
     * inserted. Deleting must come before creating, or the new programs would be removed with the
     * old ones.
     */
    internal fun updateChannel(context: Context, channel: androidx.tvprovider.media.tv.Channel, row: RecommendationRow) {
        Timber.tag(LOG_TAG)
            .d("Updating existing channel, channelId = ${channel.id}, name = ${row.name}")

        // Deleting and recreating programs.
        deletePrograms(context, channel.id)
        createPrograms(context, channel.id, row)
    }

    private fun deletePrograms(
        context: Context,
        channelId: Long
    ) {
        // The per-channel programs Uri with no selection removes every preview program of that
        // channel. The count is only logged.
        val deleteCount = context.contentResolver.delete(
            TvContractCompat.buildPreviewProgramsUriForChannel(channelId),
            null,
            null
        )

        Timber.tag(LOG_TAG)
            .d("Deleted programs for channel, channelId = $channelId, deletedCount = $deleteCount")
    }

    /**
     * Removes the channel row by id. Nothing is returned, and a missing id is not reported.
     */
    internal fun deleteChannel(context: Context, channelId: Long) {
        Timber.tag(LOG_TAG).d("deleteChannel(), channelId = $channelId")
        context.contentResolver.delete(TvContractCompat.buildChannelUri(channelId), null, null)
    }

    companion object {
        /**
         * Shared by every log call here except createChannel's failure warning, which logs without
         * a tag.
         */
        private const val LOG_TAG = "Recommendations"
    }

}
