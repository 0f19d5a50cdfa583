/*
 * Serves system search suggestions. A matching query URI triggers a blocking search through the
 * app's API, and the results are returned as a MatrixCursor whose columns follow the SearchManager
 * suggestion contract. Any unrecognised URI is logged and answered with null, and the write
 * methods change nothing.
 */
package tv.beltenia.app.tv.search

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import kotlinx.coroutines.runBlocking

import timber.log.Timber

import tv.beltenia.app.App
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.search.models.SearchContentItem
import tv.beltenia.app.search.models.SearchContentRow
import tv.beltenia.app.search.models.SearchMovieContentItemExtra

class SearchProvider : ContentProvider() {

    /**
     * Both patterns map to code 1, so a suggestion URI reaches the same branch whether or not it
     * has a trailing segment.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("tv.beltenia.app", "search/${SearchManager.SUGGEST_URI_PATH_QUERY}", 1)
        addURI("tv.beltenia.app", "search/${SearchManager.SUGGEST_URI_PATH_QUERY}/*", 1)
    }

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    /**
     * Both are filled on the first query rather than in onCreate. Only authManager is tested, but
     * api is assigned in the same block, so the two are always set together.
     */
    private lateinit var authManager: AuthManagerContract
    private lateinit var api: ApiContract

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        if (!::authManager.isInitialized) {
            App.component.apply {
                authManager = provideAuthManager()
                api = provideApiService()
            }
        }

        return when (uriMatcher.match(uri)) {
            1 -> {
                // The search text comes only from selectionArgs, not the URI path. Null or empty
                // args still send an empty query to the API.
                val query = selectionArgs?.takeIf { it.isNotEmpty() }?.get(0) ?: ""

                // Blocks the calling thread until the token is fetched and searchAll returns. An
                // exception from either propagates out of query.
                val searchResponse = runBlocking {
                    val token = authManager.getToken(true)
                    api.searchAll(token, query, "system_search")
                }

                MatrixCursor(arrayOf(
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                    SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                    SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA
                )).apply {
                    // Rows and items of other types are dropped. The year is filled only for movie
                    // extras, so a sport item gets null. Each row carries the fixed action plus
                    // the item's deeplink.
                    searchResponse.feed.rows.filterIsInstance<SearchContentRow>().forEach { row ->
                        row.items.filterIsInstance<SearchContentItem>().forEach { item ->
                            addRow(
                                arrayOf<Any?>(
                                    item.name,
                                    item.image,
                                    ((item.extra as? SearchMovieContentItemExtra)?.year)?.toInt(),
                                    "tv.beltenia.app.ACTION_GLOBAL_SEARCH",
                                    item.deeplink
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                Timber.w("SearchProvider.query, unable to process query, uri=$uri, projection=$projection, selection=$selection, selectionArgs=${selectionArgs?.joinToString()}")
                null
            }
        }
    }

    /**
     * Update and delete report zero rows, and insert returns null.
     */
    override fun update(uri: Uri, contentValues: ContentValues?, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        return 0
    }
}
