package tv.beltenia.app.favorites

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.favorites.models.FavoritesTypes

/**
 * Favourite channels: a channel added through FavoritesInteractor is in the user's "favorites"
 * category as the channels screen loads it, and leaves it when removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class FavoritesInteractorTest {

    @Test
    fun addedChannelIsContainedUntilRemoved() {
        runBlocking {
            App.component.getAuthManager().processTokenResponse(
                App.component.getAuthApi().login("test@example.com", "secret123", App.component.provideIdsManager().appId, "android")
            )
        }
        val favorites = App.component.favoritesInteractor
        val channels = App.component.channelsRepository()

        runBlocking { favorites.add(FavoritesTypes.CHANNEL, "103") }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { favorites.isFavorite(FavoritesTypes.CHANNEL, "103") })
        assertEquals(listOf("103"), runBlocking { channels.load("favorites", false) }.channels.map { it.id })

        runBlocking { favorites.remove(FavoritesTypes.CHANNEL, "103") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, favorites.isFavoriteFromCache(FavoritesTypes.CHANNEL, "103"))
        assertEquals(emptyList<String>(), runBlocking { channels.load("favorites", false) }.channels.map { it.id })
    }
}
